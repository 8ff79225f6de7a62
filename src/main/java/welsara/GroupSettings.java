package welsara;

// The settings of a staff group; when enabled, the group's members must punish through a template.
final class GroupSettings {
   private final boolean enabled;

   public final boolean isEnabled() {
      return this.enabled;
   }

   /**
    * The flag is fixed at construction, so a changed setting needs a new instance.
    */
   public GroupSettings(boolean enabled) {
      this.enabled = enabled;
   }
}
