package welsara;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface SqlOperation {

    PunishmentRecord2 resolve(@NotNull Database db, @NotNull HashMap options, @Nullable String args);

    int processBatch(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection targets, int now);

    void apply(@NotNull Database db, @NotNull Collection targets, @Nullable PunishmentRecord2 punishment, @Nullable String[] args, @NotNull BaseCommand ctx, int now);

    CharSequence getName3();

}
