package welsara;

/**
 * Kotlin's comparisons under the facade name some compiled code calls: each hands on to kotlin-stdlib.
 */
final class Comparisons {
    private Comparisons() {
    }

    static int compare(int first, int second) {
        return Preconditions.compare(first, second);
    }

    static int compareValues(Comparable first, Comparable second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
