package welsara;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.jetbrains.annotations.NotNull;

/** Bukkit: the installed plug-ins that depend or soft-depend on a plug-in. */
final class PluginDependents {
   public static final PluginDependents INSTANCE = new PluginDependents();

   /**
    * Names of installed plug-ins that list the name in depend or softdepend. Matching is exact and
    * case-sensitive. The list is empty when there are none.
    */
   @NotNull
   public final List lookup(@NotNull String name) {
      List names = new ArrayList();
      for (Plugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
         PluginDescriptionFile description = plugin.getDescription();
         if (description.getDepend().contains(name) || description.getSoftDepend().contains(name)) {
            names.add(description.getName());
         }
      }
      return names;
   }

   private PluginDependents() {
   }
}
