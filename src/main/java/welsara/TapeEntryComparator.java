package welsara;

import java.util.Comparator;
import org.apache.commons.compress.archivers.dump.DumpArchiveEntry;

// Orders the entries waiting in DumpArchiveInputStream by name; entries without a name go last.
final class TapeEntryComparator implements Comparator<DumpArchiveEntry> {
    @Override
    public int compare(DumpArchiveEntry a, DumpArchiveEntry b) {
        if (a.getName() == null || b.getName() == null) {
            // Null names sort after every name, and two null names compare equal.
            return a.getName() == null ? (b.getName() == null ? 0 : 1) : -1;
        }
        return a.getName().compareTo(b.getName());
    }
}
