package welsara;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/** The "no template chosen" template: its id is -1 (PunishmentTemplate.NO_KIND). */
final class Templates {
   /**
    * One shared instance with an empty name, no steps and zero for the long value. Every caller
    * gets this same object.
    */
   private static final PunishmentTemplate EMPTY = new PunishmentTemplate(PunishmentTemplate.NO_KIND, "", PunishmentType.PRIMARY, null, false, Collections.emptyList(), 0L, null);

   private Templates() {
   }

   @NotNull
   public static PunishmentTemplate empty() {
      return EMPTY;
   }
}
