package welsara;

import org.jetbrains.annotations.NotNull;

public final class ConfigCommand extends BaseCommand {

    @Override
    public void execute(@NotNull CommandSender2 sender, @NotNull String[] args) {
        if (getPlugin().getSettings().isSqlUser() && !getSender().isOnline()) {
            context.send(Message.offline); throw new DisabledException();
        }
        String name = CommandUtils.resolveName(this, (String) WelsaRaKt.firstOf(args));
        getScheduler().submit(false, new ConfigTask(this, name, args));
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
