/*
 * For mode 0, reports the Bukkit server's online players, held through the host, either as a count
 * or as an array of host-wrapped senders; init needs no setup.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.entity.Player;

@RequiresMode(
	mode = 0
)
abstract class BukkitOnlinePlayers extends OnlinePlayers {
   public BukkitOnlinePlayers(PluginHost context) {
      super(context);
   }

   @Override
   public int getPlayerCount() {
      return ((BukkitPlugin)this.context).getServer().getOnlinePlayers().size();
   }

   @Override
   public Sender[] getPlayers() {
      Collection collection = ((BukkitPlugin)this.context).getServer().getOnlinePlayers();
      // An empty server returns the shared Sender.EMPTY instead of a new zero-length array.
      if (collection.isEmpty()) {
         return Sender.EMPTY;
      } else {
         Sender[] result = new Sender[collection.size()];
         int index = 0;
         Iterator iterator = collection.iterator();

         while (iterator.hasNext()) {
            Player player = (Player)iterator.next();
            result[index++] = this.context.wrapSender(player);
         }

         return result;
      }
   }

   @Override
   public void init() {
   }
}
