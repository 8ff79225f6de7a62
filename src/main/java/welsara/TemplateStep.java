package welsara;

import org.jetbrains.annotations.Nullable;

// One step of a punishment template: the template hands out its steps in order (PunishmentTemplate.elementAt).
final class TemplateStep {
   // The notice shown for this step; null when the step has none.
   private final String message;
   // The default reason of a punishment given at this step; null when the step has none.
   private final String reason;

   @Nullable
   public final String getMessage() {
      return this.message;
   }

   @Nullable
   public final String getReason() {
      return this.reason;
   }

   /**
    * Either value may be null. The getters return them exactly as stored.
    */
   public TemplateStep(@Nullable String message, @Nullable String reason) {
      this.message = message;
      this.reason = reason;
   }
}
