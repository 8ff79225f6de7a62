package welsara;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageHandler extends AbstractTask {

    public final void handleMessage(@NotNull Object id, @NotNull String message, @NotNull CommandSender2 sender) {
        UUID uuid = sender.getUniqueId();
        String name = sender.getIpAddress();
        UserDataModule userData = getConfiguration();
        String address = sender.getServerName();
        if (address == null) {
            address = getScheduler().getServerName();
        }
        PunishmentRecord player = userData.getCachedPlayer(uuid, name, address);
        if (getPlugin().isLevelEnabled(100)) {
            getPlugin().debug(strings[0] + sender.getName() + strings[1] + player);
        }
        if (player == null) {
            return;
        }
        if (message.length() == 0 || message.charAt(0) != (char) 47) {
            sendMessage(id, sender, message, player);
            return;
        }
        String label = (String) StringsKt.split((CharSequence) message, new char[]{' '}, false, 0).get(0);
        PluginConfig settings = getPlugin().getConfig();
        Locale locale = Locale.ROOT;
        String command = message.toLowerCase(locale);
        if (command.indexOf('§') != -1) {
            command = MessageColor.strip((CharSequence) command);
        }
        if (StringsKt.contains((CharSequence) label, ':', false) && settings.isStripNamespaces()) {
            command = translateCase(command);
        }
        Iterable iterable = settings.getCommandPrefixes();
        boolean blackListed = false;
        for (Object element : iterable) {
            if (StringsKt.contains((CharSequence) command, (CharSequence) (String) element, false)) {
                blackListed = true;
                break;
            }
        }
        if (blackListed || settings.getExactCommands().contains(command)) {
            this.sendMessage(id, sender, message, player);
        }
    }

    private final String translateCase(String message) {
        Regex translator = new Regex(strings[3]);
        return translator.replace((CharSequence) message, strings[4]);
    }

    public final void sendMessage(@NotNull Object profile, @NotNull CommandSender2 sender, @Nullable String message, @Nullable PunishmentRecord attributes) {
        switch (getContext().getMode()) {
            case 0: {
                BukkitBridge.disallowLoginDefaults(BukkitBridge.INSTANCE, profile, null, null, false, null, 0x1E, null);
                break;
            }
            case 1: {
                HostBridge.instance.disallowLogin(profile, null);
                break;
            }
            case 2: {
                HostBridge.instance.disallowLogin(profile, null);
                break;
            }
        }
        if (attributes != null) {
            UserDataModule module = getConfiguration();
            // the sender is exposed through the shared thread-local only while the task runs
            try {
                messageSink.getThreadLocal().set(sender);
                PluginHost plugin = module.context;
                Preconditions.checkNotNull((CharSequence) message);
                new MessageTask(plugin, attributes, message).run();
            } finally {
                messageSink.getThreadLocal().remove();
            }
        }
    }

    // The name the Bukkit chat listener uses for sendMessage.
    public final void handleBlocked(@NotNull Object event, @NotNull CommandSender2 sender, @Nullable String message, @Nullable PunishmentRecord record) {
        this.sendMessage(event, sender, message, record);
    }

    public MessageHandler(@NotNull PluginHost plugin) {
        super(plugin);
    }

    // START GENERATED CODE
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.decode("", -968702984),
            StringDecoder.decode("", 1585079806),
            StringDecoder.decode("", -4867900),
            StringDecoder.decode("", 2088103566),
            StringDecoder.decode("", -1440600103),
        };
    }
    // END GENERATED CODE
}
