package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The punish command's view of PunishmentHandler's exemption and permission checks. */
final class ExemptionManager {
   /**
    * Holds no state of its own; every check asks the owner for its PunishmentHandler on each call.
    */
   private final AbstractTask owner;

   ExemptionManager(@NotNull AbstractTask owner) {
      this.owner = owner;
   }

   /** Whether the online target may not be punished with this type. */
   public final boolean isExempt(@NotNull Sender target, @NotNull PunishmentType type) {
      return this.owner.getPunishmentHandler().checkPunishment(target, type);
   }

   /** Whether the (offline) target may not be punished with this type. */
   public final boolean isExempt(@NotNull String name, @NotNull String uuid, @NotNull PunishmentType type) {
      return this.owner.getPunishmentHandler().checkPunishment(name, uuid, type);
   }

   /** Whether the sender outranks an exempt target, so the punishment goes ahead anyway. */
   public final boolean canBypass(@NotNull Sender sender, @NotNull PunishmentType type, @Nullable String targetUuid) {
      // A null targetUuid is passed through to the handler as it is.
      return this.owner.getPunishmentHandler().checkPermission(sender, type, targetUuid);
   }
}
