package welsara;

import org.jetbrains.annotations.Nullable;

interface SenderLookup extends Node {
    @Nullable SenderLookup getSection(String name);
}
