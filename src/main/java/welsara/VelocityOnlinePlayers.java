/*
 * For mode 2, gives the Velocity proxy's players as a count or as host-wrapped Senders, both read
 * through one helper; init needs no setup.
 */
package welsara;

import com.velocitypowered.api.proxy.Player;

import java.util.Collection;
import java.util.Iterator;

@RequiresMode(
	mode = 2
)
class VelocityOnlinePlayers extends OnlinePlayers {
   public VelocityOnlinePlayers(PluginHost context) {
      super(context);
   }

   @Override
   public int getPlayerCount() {
      return this.getAllPlayers().size();
   }

   /**
    * Each call asks the proxy again, so a count and an array can be taken at different moments.
    */
   private final Collection getAllPlayers() {
      return ((VelocityPlugin)this.context).getProxy().getAllPlayers();
   }

   @Override
   public Sender[] getPlayers() {
      Collection players = this.getAllPlayers();
      // No players yields the shared Sender.EMPTY, not a fresh array.
      if (players.isEmpty()) {
         return Sender.EMPTY;
      } else {
         Sender[] result = new Sender[players.size()];
         int index = 0;
         Iterator iterator = players.iterator();

         while (iterator.hasNext()) {
            Player player = (Player)iterator.next();
            result[index++] = context.wrapSender(player);
         }

         return result;
      }
   }

   @Override
   public void init() {
   }
}
