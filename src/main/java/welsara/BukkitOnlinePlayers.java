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
   public CommandSender2[] getPlayers() {
      PluginHost context = this.context;
      Collection collection = ((BukkitPlugin)this.context).getServer().getOnlinePlayers();
      if (collection.isEmpty()) {
         return CommandSender2.EMPTY;
      } else {
         CommandSender2[] result = new CommandSender2[collection.size()];
         int index = 0;
         Iterator iterator = collection.iterator();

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
