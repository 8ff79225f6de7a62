package welsara;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface SqlOperation {

    EntryData findEntry(@NotNull Database db, @NotNull HashMap options, @Nullable String args);

    int complete(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection targets, int now);

    void addSuggestions(@NotNull Database db, @NotNull Collection targets, @Nullable EntryData punishment, @Nullable String[] args, @NotNull BaseCommand ctx, int now);

    CharSequence getUsage();

}
