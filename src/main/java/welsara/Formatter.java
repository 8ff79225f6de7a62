package welsara;

import org.jetbrains.annotations.NotNull;

final class Formatter {
    public final String format(@NotNull Object[] args, @NotNull String format) {
        return LocaleUtils.join(args, (CharSequence) format, null, null, 0, null, null, 62, null);
    }

    public Formatter(Marker $constructor_marker) {
        this();
    }

    private Formatter() {
    }
}
