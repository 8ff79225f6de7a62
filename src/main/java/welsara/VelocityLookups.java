package welsara;

import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginDependency;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

// Velocity: the names of the registered servers, and the plug-ins that depend on a plug-in.
final class VelocityLookups {
   public static final VelocityLookups INSTANCE = new VelocityLookups();

   /**
    * Names of every registered server; a fresh list each call, so callers may change it.
    */
   @NotNull
   public final Collection getServerNames() {
      Collection names = new ArrayList();
      // Every server name starts with the empty text.
      for (RegisteredServer server : ((VelocityPlugin) ServiceLocator.INSTANCE.getPlugin()).getProxy().matchServer("")) {
         names.add(server.getServerInfo().getName());
      }
      return names;
   }

   // The ids of the installed plug-ins that depend on the plug-in with the given id.
   @NotNull
   public final List lookup(@NotNull String pluginId) {
      List ids = new ArrayList();
      // The ids of the installed plug-ins that depend on the given id, taken from each plug-in's
      // declared dependencies.
      for (PluginContainer container : ((VelocityPlugin) ServiceLocator.INSTANCE.getPlugin()).getProxy().getPluginManager().getPlugins()) {
         for (PluginDependency dependency : container.getDescription().getDependencies()) {
            if (dependency.getId().equals(pluginId)) {
               ids.add(container.getDescription().getId());
               // One matching dependency is enough; the break keeps a plug-in from being listed
               // twice.
               break;
            }
         }
      }
      return ids;
   }

   private VelocityLookups() {
   }
}
