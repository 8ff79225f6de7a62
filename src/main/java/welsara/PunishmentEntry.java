package welsara;

import org.jetbrains.annotations.Nullable;

/** A player as a command names them now: the resolved name, and the name as it was typed. */
final class PunishmentEntry {
   private final String name;
   private final String alternateName;

   /**
    * Either name may be null. Nothing here ties the two together.
    */
   PunishmentEntry(@Nullable String name, @Nullable String alternateName) {
      this.name = name;
      this.alternateName = alternateName;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   @Nullable
   public final String getAlternateName() {
      return this.alternateName;
   }
}
