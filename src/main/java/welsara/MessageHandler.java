package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageHandler extends AbstractTask {

    public final void handleMessage(@NotNull Object id, @NotNull String message, @NotNull CommandSender2 sender) {
        UUID uuid = sender.getUniqueId();
        String name = getLog().resolveName(sender, id);
        UserDataModule userData = getUserData();
        String address = sender.getServerName();
        if (address == null) {
            address = getPlugin().getPlayers();
        }
        PunishmentRecord player = userData.getCachedPlayer(uuid, name, address);
        if (getLog().isLevelEnabled(100)) {
            getLog().log(strings[0] + sender.getName() + strings[1] + player);
        }
        if (player == null) {
            return;
        }
        if (message.length() == 0 || message.charAt(0) != (char) 47) {
            sendMessage(id, sender, message, player);
            return;
        }
        String label = (String) StringUtils.split$default((CharSequence) message, new char[]{}, false, 0, 0x6, null).get(0);
        Settings settings = getLog().getSettings();
        Locale locale = Locale.ROOT;
        String command = message.toLowerCase(locale);
        if (MessageFormatter.hasCodes(command)) {
            command = MessageFormatter.strip((CharSequence) command);
        }
        if (StringUtils.contains((CharSequence) label, ':', false, 2, null) && settings.isExpiryDelay()) {
            command = translateCase(command);
        }
        Iterable iterable = settings.getMutedCommands();
        boolean blackListed = false;
        for (Object element : iterable) {
            if (StringUtils.containsText((CharSequence) command, (CharSequence) (String) element, false, 2, null)) {
                blackListed = true;
                break;
            }
        }
        if (blackListed || settings.getBlacklist().contains(command)) {
            this.sendMessage(id, sender, message, player);
        }
    }

    private final String translateCase(String message) {
        CaseTranslator translator = new CaseTranslator(strings[3]);
        return translator.translate((CharSequence) message, strings[4]);
    }

    public final void sendMessage(@NotNull Object profile, @NotNull CommandSender2 sender, @Nullable String message, @Nullable PunishmentRecord attributes) {
        switch (getPlatform().getMode()) {
            case 0: {
                BukkitBridge.disallowLoginDefaults$default(BukkitBridge.INSTANCE, profile, null, null, false, null, 0x1E, null);
                break;
            }
            case 1: {
                ProxyBridge.disallowLoginDefaults$default(ProxyBridge.INSTANCE, profile, null, null, false, 0xE, null);
                break;
            }
            case 2: {
                VelocityBridge.disallowLogin$default(VelocityBridge.INSTANCE, profile, null, false, 0x6, null);
                break;
            }
        }
        if (attributes != null) {
            UserDataModule module = getUserData();
            // the sender is exposed through the shared thread-local only while the task runs
            try {
                context.getThreadLocal().set(sender);
                PluginHost plugin = module.plugin;
                Intrinsics.checkNotNull((CharSequence) message);
                new MessageTask(plugin, attributes, message).run();
            } finally {
                context.getThreadLocal().remove();
            }
        }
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
