package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * A cooldown rule from the settings: its name (a permission, or the wildcard rule) and its times.
 */
final class Candidate {
    private final String name;
    private final CandidatePolicy policy;

    /**
     * The name and policy are stored as given; neither is checked here.
     */
    Candidate(@NotNull String name, @NotNull CandidatePolicy policy) {
        this.name = name;
        this.policy = policy;
    }

    public final String getName() {
        return this.name;
    }

    public final CandidatePolicy getPolicy() {
        return this.policy;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
