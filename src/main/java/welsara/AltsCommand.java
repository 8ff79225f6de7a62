/*
 * Resolves the first argument to a name and reads a minimum from the second argument, falling back
 * to the configured minimum length. It then hands the name, sender and minimum to an AltsTask
 * submitted to the database manager.
 */
package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class AltsCommand extends BaseCommand {

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        // ArraysKt.first throws NoSuchElementException when args is empty, so at least one
        // argument must reach execute.
        String name = PunishmentUtilsKt.resolveName(this, (String) ArraysKt.first(args));
        int min = CommandSupport.getInt(args, 0x1, getDebugLogger().getConfig().getMinLength());
        getDatabaseManager().submit(false, new AltsTask(this, name, sender, min));
    }

    public AltsCommand(@NotNull PluginHost plugin) {
        super(strings[0], plugin);
    }

    // START GENERATED CODE
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.decode("", -12143089),
        };
    }
    // END GENERATED CODE
}
