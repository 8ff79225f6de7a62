package welsara;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * The database body of HistoryCommand and HistoryCommand2: the player's last punishments of every type, at most {@code limit.value}.
 */
final class HistoryCommandTask extends LambdaBase implements UnaryCallback {
    protected final BaseCommand command;
    protected final String name;
    protected final IntHolder limit;

    @Override
    public Object invoke(Object arg) {
        this.show((Database) arg);
        return Unit.INSTANCE;
    }

    public final void show(@NotNull Database db) {
        EntryData target = PunishmentUtilsKt.getPunishment(db, this.name, true);
        String id = target.getUuid();
        // A name with no known uuid cannot be looked up, so the command stops with
        // TARGET_NOT_FOUND.
        if (id == null) {
            AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
            throw new KotlinNothingValueException();
        }
        Collection records = new ArrayList();
        for (PunishmentType type : PunishmentType.allTypes()) {
            // Each type adds up to limit rows, so the list can hold more than limit before
            // sendList gets the same limit.
            CollectionsKt.addAll(records, (Iterable) db.findRecords(id, type, null, this.limit.value));
        }
        // The target row goes along with the list, so the output can name the player.
        CommandSupport.sendList(db, records, target, this.command, this.limit.value);
    }

    HistoryCommandTask(BaseCommand command, String name, IntHolder limit) {
        super(1);
        this.command = command;
        this.name = name;
        this.limit = limit;
    }
}
