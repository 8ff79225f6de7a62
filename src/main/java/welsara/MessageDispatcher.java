package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class MessageDispatcher extends AbstractTask {
    private static String[] messages = {
            StringDecoder.decode("", -804390256),
            StringDecoder.decode("", -1405006576),
            StringDecoder.decode("", -842414426),
            StringDecoder.decode("", 750720801),
            StringDecoder.decode("", -1731006701),
            StringDecoder.decode("", -118431610),
            StringDecoder.decode("", 1580320256),
    };

    public MessageDispatcher(@NotNull PluginHost owner) {
        super(owner);
    }

    public Void fail() {
        Unreachable.fail();
        throw null;
    }

    @Override
    public void run() {
        fail();
    }

    public final void handleEvent(@NotNull Object e) {
        try {
            // keeps the SQLException handler below legal; the database layer throws it undeclared
            if (false) {
                throw (SQLException) null;
            }
            DebugLogger logger = MessageDispatcher.this.getHost().getDebugLogger();
            ResolvedPlayer playerData;
            switch (this.getPlugin().getMode()) {
                case  0:
                    playerData = BukkitBridge.INSTANCE.createPlayerData(e, getHost().getConfig().isHostResolution());
                    break;
                case  1:
                    playerData = ChatBridge.INSTANCE.createPlayerData(e);
                    break;
                case  2:
                    playerData = CommandBridge.INSTANCE.createPlayerData(e);
                    break;
                default:
                    playerData = (ResolvedPlayer) (Object) Unreachable.fail();
                    throw null;
            }

            String name = playerData.getName();
            String uuid = playerData.getUuid();
            String ip = playerData.getIp();
            byte version = logger.getConfig().getDataVersion();
            String message;
            switch (this.getPlugin().getMode()) {
                case  0:
                    message = getErrorHandler().getServerName();
                    break;
                case  1:
                    message = ChatBridge.INSTANCE.getServerName(e);
                    break;
                case  2:
                    message = CommandBridge.INSTANCE.getServerName(e);
                    break;
                default:
                    message = (String) (Object) Unreachable.fail();
                    throw null;
            }

            BooleanHolder sent = new BooleanHolder();
            sent.value = false;

            BooleanHolder block = new BooleanHolder();
            block.value = false;

            ServerRegistry.execute(
                    this.getErrorHandler(),
                    false,
                    (Task) (new SendTask(
                            this,
                            name,
                            version,
                            e,
                            uuid,
                            block,
                            message,
                            ip,
                            logger,
                            sent
                    )),
                    1,
                    null
            );

            if (block.value) return;
            getDatabase().recordLogin(name, ip, uuid, message, sent.value);
        }
        catch (GenericRuntimeException e1) {
            DebugLogger.logError(getHost(), e1, 0, 2, null);
        }
        catch (NullPointerException e2) {
            PluginHost plugin = this.getPlugin();
            if (plugin.isEnabled() && !plugin.isDisabling())
                throw e2;
            DebugLogger.logError(getHost(), e2, 0, 2, null);
        }
        catch (SQLException e3) {
            getErrorHandler().handle(e3);
        }
    }

    private final boolean sendMessage(Database database, Object event, String bannedName, String name, CharSequence message, PunishmentRecord record, String permission, boolean center) {
        if (record != null && Intrinsics.areEqual(record.getUuid(), bannedName)
                || !database.isExempt(bannedName, PunishmentType.BAN) || !center) {
            switch (database.getConfig().getMode()) {
                case  0:
                    BukkitBridge.disallowLoginDefaults(BukkitBridge.INSTANCE, event, message, null, false, permission, 12, null);
                    break;
                case  1:
                    ChatBridge.disallowLoginDefaults(ChatBridge.INSTANCE, event, message, null, false, 12, null);
                    break;
                case  2:
                    CommandBridge.disallowLoginDefaults(CommandBridge.INSTANCE, event, message, false, 4, null);
                    break;
                default:
                    Unreachable.fail();
                    throw null;
            }
            return true;
        }

        database.getConfig().getLogger()
                .info(messages[1] + name + messages[2]);
        return false;
    }

    // bit 0x20 of the mask falls back to the default permission, bit 0x40 enables the exemption check
    static boolean sendMessageDefaults(MessageDispatcher dispatcher, Database database, Object event, String bannedName, String name,
            CharSequence message, PunishmentRecord record, String permission, boolean center, int mask, Object unused) {
        if ((mask & 0x20) != 0) {
            permission = messages[3];
        }
        if ((mask & 0x40) != 0) {
            center = true;
        }
        return dispatcher.sendMessage(database, event, bannedName, name, message, record, permission, center);
    }

    private final boolean notifyPlayer(Database bansDatabase, Object event, String type, String name, String message) {
        boolean center = sendMessageDefaults(this, bansDatabase, event, name, message,
                Messages.blockedMessage.replace(messages[4], type),
                null,
                null,
                false,
                96,
                null);
        if (center) {
            boolean notify = getHost().getConfig().isNotifyEnabled();
            if (notify) {
                CharSequence s = DatabaseManager.replacePlaceholders(Messages.blockedNotification, new CharSequence[]{
                        messages[5],
                        type,
                        messages[6],
                        message
                });

                getDatabase().broadcast(name, s, true);
                return true;
            }
        }
        return false;
    }

    private final boolean dispatchRequest(Database bans, Object event, String type, String name, String message, String notifyName, PunishmentRecord record, Database database) {
        CharSequence message1 = getDatabase().formatMessage(record, name, type, message, notifyName, -1, database);
        boolean dialect = sendMessageDefaults(this, bans, event, type, name,
                message1,
                record,
                null,
                false,
                96,
                null);

        if (dialect) {
            boolean notify = getHost().getConfig().isNotifyEnabled();
            if (notify) {
                bans.getDialect().submit((Task) (new DispatchRequestTask(
                        this,
                        record,
                        name,
                        type,
                        message,
                        notifyName
                )));
            }

            if (bans.getConfig().getMode() == 1 || bans.getConfig().getMode() == 2) {
                CharSequence msg = resolveMessage(bans, record, message1);
                bans.getDialect().submit(
                        (Task) (new MessageTask(
                                event,
                                msg
                        ))
                );
            }
            return true;
        }
        return false;
    }

    private final CharSequence resolveMessage(Database database, PunishmentRecord record, CharSequence message) {
        CharSequence message1 = message;
        if (!(record != null && record.getId() != -1)) {
            message1 = !record.isExpired() ? Messages.activeMessage : Messages.expiredMessage;
        }

        return database.applyRecord(message1, record);
    }

    public static final boolean callSendMessage(MessageDispatcher dispatcher, Database database, Object event, String bannedName, String name,
            CharSequence message, PunishmentRecord record, String permission, boolean center) {
        return dispatcher.sendMessage(database, event, bannedName, name, message, record, permission, center);
    }

    public static final boolean callNotifyPlayer(MessageDispatcher dispatcher, Database bansDatabase, Object event, String type, String name,
            String message) {
        return dispatcher.notifyPlayer(bansDatabase, event, type, name, message);
    }

    public static final boolean callDispatchRequest(MessageDispatcher dispatcher, Database bans, Object event, String type, String name,
            String message, String notifyName, PunishmentRecord record, Database database) {
        return dispatcher.dispatchRequest(bans, event, type, name, message, notifyName, record, database);
    }

}
