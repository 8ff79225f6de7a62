package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tells staff that a banned player tried to log in, on the database's threads.
 */
final class DispatchRequestTask implements Task {
    private final LoginBanCheck dispatcher;
    private final PunishmentRecord record;
    private final String name;
    private final String uuid;
    private final String ip;
    private final String server;

    @Override
    public Object invoke(Object value) {
        // Runs with the open database; any other argument fails the cast.
        Database database = (Database) value;
        // The template is formatted from the record first; the database then applies the record's
        // values to the result before it is broadcast.
        CharSequence notice = this.dispatcher.getPunishmentHandler().formatMessage(this.record, (CharSequence) Message.ALERT_TEMPLATE, database);
        this.dispatcher.getPunishmentHandler().broadcast(this.uuid, database.applyRecord(notice, this.record), true);
        return Unit.INSTANCE;
    }

    DispatchRequestTask(@NotNull LoginBanCheck dispatcher, @NotNull PunishmentRecord record, @NotNull String name, @NotNull String uuid, @Nullable String ip, @Nullable String server) {
        this.dispatcher = dispatcher;
        this.record = record;
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
        this.server = server;
    }
}
