/*
 * Comparator that ranks RankedEntry values by one long statistic, chosen through a SortKey, with
 * larger values first.
 */
package welsara;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ValueComparator implements Comparator<RankedEntry> {
    protected final SortKey keyExtractor;

    // orders entries by descending value of the key
    public final int compare(RankedEntry o1, RankedEntry o2) {
        // Example: if o1 has 3 and o2 has 7, compareValues(7, 3) is positive, so o1 sorts after
        // o2. Equal statistics give 0.
        Comparable secondValue = Long.valueOf(o2.getStats().getLong(this.keyExtractor.getKey()));
        return ComparisonsKt.compareValues(secondValue, Long.valueOf(o1.getStats().getLong(this.keyExtractor.getKey())));
    }

    public ValueComparator(SortKey keyExtractor) {
        this.keyExtractor = keyExtractor;
    }
}
