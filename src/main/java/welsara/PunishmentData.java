/*
 * Carries the details of one punishment, and only the reason and comment can be changed after
 * construction. The main constructor rewrites wildcards in the pattern. A second constructor takes
 * a bit mask that sends chosen optional arguments to null before delegating.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

final class PunishmentData {

    /**
     * True only when a server is set and the validator accepts it as an IP address, so a null
     * server gives false.
     */
    public final boolean isServerIpAddress() {
        String serverValue = server;
        if (serverValue != null) {
            if (InputValidator.INSTANCE.isIpAddress(serverValue)) return true;
        }
        return false;
    }

    public final CharSequence getReason() {
        return reason;
    }

    public final void setReason(@Nullable CharSequence reason) {
        this.reason = reason;
    }

    public final CharSequence getComment() {
        return comment;
    }

    public final void setComment(@Nullable CharSequence comment) {
        this.comment = comment;
    }

    public final String getSource() {
        return source;
    }

    public final String getPattern() {
        return pattern;
    }

    public final Sender getScope() {
        return scope;
    }

    public final String getServer() {
        return server;
    }

    public PunishmentData(@Nullable String player, @Nullable CharSequence reason, @Nullable CharSequence comment, @Nullable String source, @Nullable String pattern, @Nullable Sender scope, @Nullable String server) {
        this.player = player;
        this.reason = reason;
        this.comment = comment;
        this.source = source;
        this.pattern = pattern;
        this.scope = scope;
        this.server = server;
        String patternValue = this.pattern;
        // Every '*' becomes '%', so a pattern of "play*" is stored as "play%"; a null pattern
        // stays null.
        this.pattern = patternValue != null ? StringsKt.replace(patternValue, '*', '%', false) : null;
    }

    public PunishmentData(String player, CharSequence reason, CharSequence comment, String source, String pattern, Sender scope, String server, int mask, DefaultConstructorMarker defaultArgs) {
        // Mask bits 2, 4, 0x20 and 0x40 null out reason, comment, scope and server, so mask 6
        // drops reason and comment; player, source and pattern pass through whatever the mask
        // holds.
        this(player, (mask & 2) != 0 ? null : reason, (mask & 4) != 0 ? null : comment, source, pattern, (mask & 0x20) != 0 ? null : scope, (mask & 0x40) != 0 ? null : server);
    }

    private String player;
    private CharSequence reason;
    private CharSequence comment;
    private String source;
    private String pattern;
    private final Sender scope;
    private final String server;
}
