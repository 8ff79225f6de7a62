package welsara;


import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class LoginBanCheck extends AbstractTask {
    private static String[] messages = {
            StringDecoder.decode("", -804390256),
            StringDecoder.decode("", -1405006576),
            StringDecoder.decode("", -842414426),
            StringDecoder.decode("", 750720801),
            StringDecoder.decode("", -1731006701),
            StringDecoder.decode("", -118431610),
            StringDecoder.decode("", 1580320256),
    };

    public LoginBanCheck(@NotNull PluginHost owner) {
        super(owner);
    }

    /**
     * Never returns normally: if Errors.throwError() returns, the throw null after it raises a
     * NullPointerException.
     */
    public Void fail() {
        Errors.throwError();
        throw null;
    }

    @Override
    public void run() {
        // run() always fails; this check does its work only through handleEvent.
        fail();
    }

    public final void handleEvent(@NotNull Object e) {
        try {
            // keeps the SQLException handler below legal; the database layer throws it undeclared
            if (false) {
                throw (SQLException) null;
            }
            DebugLogger logger = LoginBanCheck.this.getDebugLogger();
            ResolvedPlayer playerData;
            // Mode 0 builds the player data through BukkitBridge, honouring the host-resolution
            // setting. Modes 1 and 2 use HostBridge. Any other mode fails.
            switch (this.getContext().getMode()) {
                case  0:
                    playerData = BukkitBridge.INSTANCE.createPlayerData(e, getDebugLogger().getConfig().isHostResolution());
                    break;
                case  1:
                    playerData = HostBridge.instance.createPlayerData(e);
                    break;
                case  2:
                    playerData = HostBridge.instance.createPlayerData(e);
                    break;
                default:
                    playerData = (ResolvedPlayer) (Object) Errors.throwError();
                    throw null;
            }

            String name = playerData.getName();
            String uuid = playerData.getUuid();
            String ip = playerData.getIp();
            byte version = logger.getConfig().getDataVersion();
            String serverName;
            // Mode 0 takes the server name from the database manager. Modes 1 and 2 read it from
            // the event.
            switch (this.getContext().getMode()) {
                case  0:
                    serverName = getDatabaseManager().getServerName();
                    break;
                case  1:
                    serverName = HostBridge.instance.getServerName(e);
                    break;
                case  2:
                    serverName = HostBridge.instance.getServerName(e);
                    break;
                default:
                    serverName = (String) (Object) Errors.throwError();
                    throw null;
            }

            // SendTask writes both holders. They are read right after submit$default returns.
            BooleanHolder sent = new BooleanHolder();
            sent.value = false;

            BooleanHolder block = new BooleanHolder();
            block.value = false;

            DatabaseManager.submit$default(
                    this.getDatabaseManager(),
                    false,
                    (Task) (new SendTask(
                            this,
                            name,
                            version,
                            e,
                            uuid,
                            block,
                            serverName,
                            ip,
                            logger,
                            sent
                    )),
                    1,
                    null
            );

            // A set block flag ends the check before the punishment handler runs.
            if (block.value) return;
            // Tells the handler whether SendTask set the sent flag.
            getPunishmentHandler().execute(name, ip, uuid, serverName, sent.value);
        }
        catch (NotReadyException e1) {
            DebugLogger.log$default(getDebugLogger(), e1, 0, 2, null);
        }
        catch (NullPointerException e2) {
            // While the plugin is disabled or still starting, an NPE is only logged. Once it is
            // enabled and started, the NPE is rethrown.
            PluginHost plugin = this.getContext();
            if (plugin.isEnabled() && !plugin.isStarting())
                throw e2;
            DebugLogger.log$default(getDebugLogger(), e2, 0, 2, null);
        }
        catch (SQLException e3) {
            // SQL failures go to the database manager rather than to the debug log.
            getDatabaseManager().handleError(e3);
        }
    }

    private final boolean refuseLogin(Database database, Object event, String playerUuid, String name, CharSequence message, PunishmentRecord record, String permission, boolean checkExempt) {
        // && binds tighter than ||. The login is refused when the record belongs to this uuid,
        // when checkPunishment for BAN is false, or when checkExempt is false.
        if (record != null && Preconditions.areEqual(record.getUuid(), playerUuid)
                || !getPunishmentHandler().checkPunishment(name, playerUuid, PunishmentType.BAN) || !checkExempt) {
            switch (database.getConfig().getMode()) {
                case  0:
                    BukkitBridge.disallowLoginDefaults(BukkitBridge.INSTANCE, event, message, null, false, permission, 12, null);
                    break;
                case  1:
                    HostBridge.instance.disallowLogin(event, message);
                    break;
                case  2:
                    HostBridge.instance.disallowLogin(event, message);
                    break;
                default:
                    Errors.throwError();
                    throw null;
            }
            return true;
        }

        // Reached only when all three refusal conditions fail; the login goes ahead and is logged
        // at info.
        database.getConfig().getLogger()
                .info(messages[1] + name + messages[2]);
        return false;
    }

    // bit 0x20 of the mask falls back to the default permission, bit 0x40 enables the exemption check
    static boolean refuseLoginDefaults(LoginBanCheck dispatcher, Database database, Object event, String playerUuid, String name,
            CharSequence message, PunishmentRecord record, String permission, boolean checkExempt, int mask, Object unused) {
        if ((mask & 0x20) != 0) {
            permission = messages[3];
        }
        if ((mask & 0x40) != 0) {
            checkExempt = true;
        }
        return dispatcher.refuseLogin(database, event, playerUuid, name, message, record, permission, checkExempt);
    }

    private final boolean notifyPlayer(Database bansDatabase, Object event, String type, String name, String message) {
        // 96 is 0x20 | 0x40, so the default permission replaces the null and the exemption check
        // is switched on. The false passed here has no effect.
        boolean refused = refuseLoginDefaults(this, bansDatabase, event, name, message,
                Message.BLOCKED_MESSAGE.replace(messages[4], type),
                null,
                null,
                false,
                96,
                null);
        // Returns true only when the login was refused and notifications are enabled, and so the
        // broadcast went out.
        if (refused) {
            boolean notify = getDebugLogger().getConfig().isNotifyEnabled();
            if (notify) {
                CharSequence s = TextUtils.replacePairs(Message.BLOCKED_NOTIFICATION, new CharSequence[]{
                        messages[5],
                        type,
                        messages[6],
                        message
                });

                getPunishmentHandler().broadcast(name, s, true);
                return true;
            }
        }
        return false;
    }

    private final boolean refuseBannedLogin(Database bans, Object event, String playerUuid, String name, String playerIp, String serverName, PunishmentRecord record, Database database) {
        CharSequence message1 = getPunishmentHandler().buildTemplate(record, name, playerUuid, playerIp, serverName, -1, database);
        // Mask 96 again: default permission and exemption check on.
        boolean refused = refuseLoginDefaults(this, bans, event, playerUuid, name,
                message1,
                record,
                null,
                false,
                96,
                null);

        if (refused) {
            boolean notify = getDebugLogger().getConfig().isNotifyEnabled();
            if (notify) {
                DatabaseManager.submit$default(bans.getDialect(), false, (Task) (new DispatchRequestTask(
                        this,
                        record,
                        name,
                        playerUuid,
                        playerIp,
                        serverName
                )), 1, null);
            }

            // In modes 1 and 2 a MessageTask is also queued; it sets the resolved text as the
            // event's refusal message.
            if (bans.getConfig().getMode() == 1 || bans.getConfig().getMode() == 2) {
                CharSequence msg = resolveMessage(bans, record, message1);
                DatabaseManager.submit$default(bans.getDialect(), false,
                        (Task) (new MessageTask(
                                event,
                                msg
                        )), 1, null
                );
            }
            return true;
        }
        return false;
    }

    private final CharSequence resolveMessage(Database database, PunishmentRecord record, CharSequence message) {
        CharSequence message1 = message;
        // A record with id -1 takes the active or expired template in place of the built message.
        if (record != null && record.getId() == -1) {
            message1 = !record.isExpired() ? Message.ACTIVE_MESSAGE : Message.EXPIRED_MESSAGE;
        }

        return database.applyRecord(message1, record);
    }

    /**
     * Static forwarders that let code outside this class reach the private refusal methods.
     */
    public static final boolean callRefuseLogin(LoginBanCheck dispatcher, Database database, Object event, String playerUuid, String name,
            CharSequence message, PunishmentRecord record, String permission, boolean checkExempt) {
        return dispatcher.refuseLogin(database, event, playerUuid, name, message, record, permission, checkExempt);
    }

    public static final boolean callNotifyPlayer(LoginBanCheck dispatcher, Database bansDatabase, Object event, String type, String name,
            String message) {
        return dispatcher.notifyPlayer(bansDatabase, event, type, name, message);
    }

    public static final boolean callRefuseBannedLogin(LoginBanCheck dispatcher, Database bans, Object event, String playerUuid, String name,
            String playerIp, String serverName, PunishmentRecord record, Database database) {
        return dispatcher.refuseBannedLogin(bans, event, playerUuid, name, playerIp, serverName, record, database);
    }

}
