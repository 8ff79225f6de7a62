/*
 * Refuses to run when the config requires an online sender and getSender() is offline. Otherwise
 * it resolves the first argument to a name and submits a ConfigTask to the database manager,
 * passing along the whole argument array.
 */
package welsara;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class ConfigCommand extends BaseCommand {

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        if (getDebugLogger().getConfig().isOnlineRequired() && !getSender().isOnline()) {
            // If throwUnchecked ever returns, the explicit throw still keeps execution from
            // reaching the lookup below.
            messageSink.throwUnchecked(Message.ONLINE_REQUIRED); throw new KotlinNothingValueException();
        }
        String name = PunishmentUtilsKt.resolveName(this, ArraysKt.first(args));
        getDatabaseManager().submit(false, new ConfigTask(this, name, args));
    }

    public ConfigCommand(@NotNull PluginHost plugin) {
        super(strings[0], plugin);
    }

    // START GENERATED CODE
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.decode("", 1279507710),
        };
    }
    // END GENERATED CODE
}
