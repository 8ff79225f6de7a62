/*
 * Command that resolves its first argument to a name through PunishmentUtilsKt.resolveName and
 * hands an InfoTask for that name to the database manager.
 */
package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class InfoCommand extends BaseCommand {
    private static String[] messages;

    static {
        initStrings();
    }

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        // ArraysKt.first throws NoSuchElementException when no arguments are given.
        String resolvedName = PunishmentUtilsKt.resolveName(this, ArraysKt.first(args));
        this.getDatabaseManager().submit(false, new InfoTask(this, resolvedName));
    }

    public InfoCommand(@NotNull PluginHost plugin) {
        super(messages[0], plugin);
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", 172871529)};
    }
}
