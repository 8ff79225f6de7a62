package welsara;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface ListingCommand {

    /**
     * The caller owns and passes in the cache map, and target may be null.
     */
    EntryData findEntry(@NotNull Database db, @NotNull HashMap cache, @Nullable String target);

    int complete(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection skipped, int limit);

    /**
     * Both target and args may be null.
     */
    void addSuggestions(@NotNull Database db, @NotNull Collection records, @Nullable EntryData target, @Nullable String[] args, @NotNull BaseCommand command, int limit);

    CharSequence getUsage();

}
