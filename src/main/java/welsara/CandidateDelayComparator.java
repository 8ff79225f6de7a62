package welsara;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Orders the cooldown rules by their wait for the record, the shortest first.
 */
final class CandidateDelayComparator implements Comparator<Candidate> {
    private final Database database;
    private final Sender sender;
    private final EntryData entry;
    private final PunishmentRecord record;

    CandidateDelayComparator(@NotNull Database database, @NotNull Sender sender, @Nullable EntryData entry, @NotNull PunishmentRecord record) {
        this.database = database;
        this.sender = sender;
        this.entry = entry;
        this.record = record;
    }

    @Override
    public int compare(Candidate first, Candidate second) {
        // Only the delay for the record's type is compared. The database, sender and entry play no
        // part in the order. A rule with no delay for the type counts as 0 and sorts first.
        return Long.compare(first.getPolicy().getDelay(this.record), second.getPolicy().getDelay(this.record));
    }
}
