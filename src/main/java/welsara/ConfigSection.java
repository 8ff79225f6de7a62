package welsara;

import org.jetbrains.annotations.Nullable;

interface ConfigSection extends Node {
    /**
     * Null when no section has that name.
     */
    @Nullable ConfigSection getSection(String name);
}
