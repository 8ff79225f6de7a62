package welsara;

import org.jetbrains.annotations.Nullable;

/** Per-template settings: the permission a sender needs to use the template (null = everyone). */
final class TemplateSettings {
   @Nullable
   private String permission;

   @Nullable
   public final String getPermission() {
      return this.permission;
   }

   /**
    * Setting null lets every sender use the template again.
    */
   public final void setPermission(@Nullable String permission) {
      this.permission = permission;
   }

   public TemplateSettings(@Nullable String permission) {
      this.permission = permission;
   }
}
