package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;

import org.jetbrains.annotations.NotNull;

// BungeeCord: the names of the servers behind the proxy, and the plug-ins that depend on a plug-in.
final class BungeeLookups {
   public static final BungeeLookups INSTANCE = new BungeeLookups();

   @NotNull
   public final Collection getServerNames() {
      // Returns a copy, so later changes to the proxy's server map do not show in the result.
      return new ArrayList(ProxyServer.getInstance().getServers().keySet());
   }

   // The names of the installed plug-ins that depend or soft-depend on the named plug-in.
   @NotNull
   public final List lookup(@NotNull String pluginName) {
      List names = new ArrayList();
      for (Plugin plugin : ProxyServer.getInstance().getPluginManager().getPlugins()) {
         PluginDescription description = plugin.getDescription();
         // The names must match exactly. A plug-in listing the name under both depends and
         // soft-depends is added only once.
         if (description.getDepends().contains(pluginName) || description.getSoftDepends().contains(pluginName)) {
            names.add(description.getName());
         }
      }
      return names;
   }

   private BungeeLookups() {
   }
}
