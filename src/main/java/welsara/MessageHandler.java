/*
 * Decides whether a sender's chat line or command gets blocked. handleMessage looks up a cached
 * record by id, address and server and passes plain chat straight to sendMessage. Slash commands
 * are lower-cased and color-stripped, and rewritten by a regex when the label has a namespace.
 * They are blocked when they contain a configured prefix or equal an exact command. sendMessage
 * calls the platform bridge for the event according to the context mode, then, with a record
 * present, runs a MessageTask while the sender sits in the shared thread-local.
 */
package welsara;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageHandler extends AbstractTask {

    public final void handleMessage(@NotNull Object event, @NotNull String message, @NotNull Sender sender) {
        UUID uuid = sender.getUniqueId();
        String ip = sender.getIpAddress();
        UserDataModule userData = getUserDataModule();
        String server = sender.getServerName();
        // Senders without a server name fall back to the database manager's server name.
        if (server == null) {
            server = getDatabaseManager().getServerName();
        }
        PunishmentRecord record = userData.getCachedPlayer(uuid, ip, server);
        // The debug string is only built when level 100 is enabled.
        if (getDebugLogger().isLevelEnabled(100)) {
            getDebugLogger().debug(strings[0] + sender.getName() + strings[1] + record);
        }
        // Without a cached record nothing is blocked.
        if (record == null) {
            return;
        }
        // Empty text and text not starting with '/' count as chat; "hello" goes straight to
        // sendMessage, while "/msg x" is checked further.
        if (message.length() == 0 || message.charAt(0) != '/') {
            sendMessage(event, sender, message, record);
            return;
        }
        // label is the first space-separated token of the original text, e.g. "/plugin:msg" from
        // "/plugin:msg bob hi"; only it is checked for a namespace colon, while matching uses the
        // whole line.
        String label = (String) StringsKt.split((CharSequence) message, new char[]{' '}, false, 0).get(0);
        PluginConfig settings = getDebugLogger().getConfig();
        Locale locale = Locale.ROOT;
        String command = message.toLowerCase(locale);
        // Color codes are stripped only when a '§' is present, so prefix matching sees plain text.
        if (command.indexOf('§') != -1) {
            command = MessageColor.strip((CharSequence) command);
        }
        if (StringsKt.contains((CharSequence) label, ':', false) && settings.isStripNamespaces()) {
            command = translateCase(command);
        }
        Iterable iterable = settings.getCommandPrefixes();
        boolean blackListed = false;
        for (Object element : iterable) {
            // A prefix matches anywhere in the command, not only at its start, and is compared
            // case-sensitively against the already lower-cased text.
            if (StringsKt.contains((CharSequence) command, (CharSequence) (String) element, false)) {
                blackListed = true;
                break;
            }
        }
        // Exact commands are compared against the full lower-cased line, arguments included.
        if (blackListed || settings.getExactCommands().contains(command)) {
            this.sendMessage(event, sender, message, record);
        }
    }

    private final String translateCase(String message) {
        // A new Regex is compiled on every call.
        Regex translator = new Regex(strings[3]);
        return translator.replace((CharSequence) message, strings[4]);
    }

    public final void sendMessage(@NotNull Object event, @NotNull Sender sender, @Nullable String message, @Nullable PunishmentRecord record) {
        // Modes 1 and 2 make the same bridge call; any other mode skips it but still runs the
        // record handling below.
        switch (getContext().getMode()) {
            case 0: {
                BukkitBridge.disallowLoginDefaults(BukkitBridge.INSTANCE, event, null, null, false, null, 0x1E, null);
                break;
            }
            case 1: {
                HostBridge.instance.disallowLogin(event, null);
                break;
            }
            case 2: {
                HostBridge.instance.disallowLogin(event, null);
                break;
            }
        }
        if (record != null) {
            UserDataModule module = getUserDataModule();
            // the sender is exposed through the shared thread-local only while the task runs
            try {
                // Setting before run and removing in finally clears the thread-local even when
                // MessageTask throws.
                messageSink.getThreadLocal().set(sender);
                PluginHost plugin = module.context;
                // A null message fails here, before the task is built, even though the parameter
                // accepts null.
                Preconditions.checkNotNull((CharSequence) message);
                new MessageTask(plugin, record, message).run();
            } finally {
                messageSink.getThreadLocal().remove();
            }
        }
    }

    // The name the Bukkit chat listener uses for sendMessage.
    public final void handleBlocked(@NotNull Object event, @NotNull Sender sender, @Nullable String message, @Nullable PunishmentRecord record) {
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
