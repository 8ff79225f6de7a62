package welsara;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A cooldown rule's times: the wait per punishment type (milliseconds) and the window of the repeat check.
 */
final class CandidatePolicy {
    private final Map<PunishmentType, Long> delays;
    private final long limit;

    CandidatePolicy(@NotNull Map<PunishmentType, Long> delays, long limit) {
        this.delays = delays;
        this.limit = limit;
    }

    // The wait for the record's type; 0 when the rule sets none.
    public final long getDelay(@NotNull PunishmentRecord record) {
        // Looked up by the record's type. A type missing from the map gives 0, meaning no wait.
        Long delay = this.delays.get(record.getType());
        return delay != null ? delay : 0L;
    }

    /**
     * Returned as stored. Its unit is not checked here.
     */
    public final long getLimit() {
        return this.limit;
    }
}
