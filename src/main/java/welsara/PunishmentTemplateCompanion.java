package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Has no state; it exists only to be created once by PunishmentTemplate.
 */
final class PunishmentTemplateCompanion {
    private PunishmentTemplateCompanion() {
    }

    public PunishmentTemplateCompanion(DefaultConstructorMarker defaultArgs) {
        this();
    }
}
