package welsara;

/**
 * Finds which of the candidate classes this server runs on: the index of the first one that can be loaded,
 * -1 when none can.
 */
final class CandidateResolver {
    private final DebugLogger logger;
    private final String[] candidates;

    CandidateResolver(DebugLogger logger, String[] candidates) {
        this.logger = logger;
        this.candidates = candidates;
    }

    /**
     * Array order is priority: the first loadable name wins and later ones are not tried. The
     * index is returned as a long.
     */
    public long resolve() {
        for (int i = 0; i < this.candidates.length; i++) {
            if (ClassLookup.Companion.exists(this.candidates[i])) {
                // Logs the class name that was found.
                this.logger.log(1, this.candidates[i]);
                return i;
            }
        }

        return -1L;
    }
}
