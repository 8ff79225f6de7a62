package welsara;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * The database body of PlayerRecordsCommand: the history of the sender or of the player named, on a server scope.
 */
final class PlayerRecordsTask extends LambdaBase implements UnaryCallback {
    protected final PlayerRecordsCommand command;
    protected final String name;
    protected final String server;
    protected final int limit;

    @Override
    public Object invoke(Object arg) {
        this.show((Database) arg);
        return Unit.INSTANCE;
    }

    public final void show(@NotNull Database db) {
        EntryData target = PunishmentUtilsKt.getPunishment(db, this.name, true);
        String id = target.getUuid();
        // A target without a UUID gets TARGET_NOT_FOUND, even when the name resolved.
        if (id == null) {
            AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
            throw new KotlinNothingValueException();
        }
        Collection records = new ArrayList();
        // The limit applies per type, so the total can reach the limit times the number of types.
        for (PunishmentType type : PunishmentType.allTypes()) {
            CollectionsKt.addAll(records, (Iterable) db.findRecords(id, type, this.server, this.limit));
        }
        // The limit was already applied in the queries. The records go to the listing with the
        // target entry and 0 as its limit.
        this.command.addSuggestions(db, records, target, null, this.command, 0);
    }

    PlayerRecordsTask(PlayerRecordsCommand command, String name, String server, int limit) {
        super(1);
        this.command = command;
        this.name = name;
        this.server = server;
        this.limit = limit;
    }
}
