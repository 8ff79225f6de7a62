package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// A staff group from the settings: its name doubles as the permission that puts a sender in it.
final class GroupEntry {
   private final String name;
   private final GroupSettings settings;

   @NotNull
   public final String getName() {
      return this.name;
   }

   @Nullable
   public final GroupSettings getSettings() {
      return this.settings;
   }

   /**
    * Settings may be null, which means no settings; GroupComparator treats such a group as
    * disabled and sorts it last.
    */
   public GroupEntry(@NotNull String name, @Nullable GroupSettings settings) {
      this.name = name;
      this.settings = settings;
   }
}
