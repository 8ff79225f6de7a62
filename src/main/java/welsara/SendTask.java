package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ban check of a login, on the database's threads: an active ban of the UUID, else of the IP, refuses the
 * login (unless the player's name was waiting to be unbanned) and sets {@code block}; {@code sent} tells
 * whether a ban was found.
 */
final class SendTask implements Task {
    private final LoginBanCheck dispatcher;
    private final String name;
    private final byte version;
    private final Object event;
    private final String uuid;
    private final BooleanHolder block;
    private final String server;
    private final String ip;
    private final DebugLogger logger;
    private final BooleanHolder sent;

    @Override
    public Object invoke(Object value) {
        Database database = (Database) value;
        // First lookup by UUID; the final false selects that form.
        PunishmentRecord record = database.findByKeyAndFlag(this.uuid, this.ip, PunishmentType.BAN, this.server, true, false);
        // The IP lookup runs only if no UUID ban was found and an IP is known.
        if (record == null && this.ip != null) {
            record = database.findByKeyAndFlag(this.uuid, this.ip, PunishmentType.BAN, this.server, true, true);
        }

        // The check avoids building the log text when that level is off.
        if (this.logger.isLevelEnabled(100)) {
            this.logger.debug(this.name + ' ' + record);
        }

        // A pending unban of this name lets the login through; sent then stays false.
        if (record == null || this.dispatcher.getPunishmentHandler().unbanIfPending(database, record, this.name)) {
            return Unit.INSTANCE;
        }

        // Set before the refusal call, so sent is true even if that call throws.
        this.sent.value = true;
        this.block.value = LoginBanCheck.callRefuseBannedLogin(this.dispatcher, database, this.event, this.uuid, this.name, this.ip, this.server, record, database);
        return Unit.INSTANCE;
    }

    SendTask(@NotNull LoginBanCheck dispatcher, @NotNull String name, byte version, @NotNull Object event, @NotNull String uuid, @NotNull BooleanHolder block, @Nullable String server, @Nullable String ip, @NotNull DebugLogger logger, @NotNull BooleanHolder sent) {
        this.dispatcher = dispatcher;
        this.name = name;
        this.version = version;
        this.event = event;
        this.uuid = uuid;
        this.block = block;
        this.server = server;
        this.ip = ip;
        this.logger = logger;
        this.sent = sent;
    }
}
