package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Brings a UUID typed without dashes into the dashed form that senders report.
 */
final class Normalizer {
    static final Normalizer DEFAULT = new Normalizer();

    private Normalizer() {
    }

    @NotNull
    public String normalize(@NotNull String id) {
        // Only 32-character input gets dashes, split 8-4-4-4-12. Anything else, including an
        // already dashed id, is returned unchanged. The characters are not checked.
        if (id.length() != 32) {
            return id;
        }
        return new StringBuilder(36).append(id, 0, 8).append('-').append(id, 8, 12).append('-').append(id, 12, 16)
                .append('-').append(id, 16, 20).append('-').append(id, 20, 32).toString();
    }
}
