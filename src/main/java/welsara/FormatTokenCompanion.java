package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class FormatTokenCompanion {
    private FormatTokenCompanion() {
    }

    public FormatTokenCompanion(DefaultConstructorMarker defaultArgs) {
        this();
    }
}
