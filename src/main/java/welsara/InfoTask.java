package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The database body of InfoCommand: the player's active punishments, one a line.
 */
final class InfoTask extends LambdaBase implements UnaryCallback {
    protected final InfoCommand command;
    protected final String name;

    @Override
    public Object invoke(Object arg) {
        this.show((Database) arg);
        return Unit.INSTANCE;
    }

    public final void show(@NotNull Database db) {
        EntryData target = PunishmentUtilsKt.getPunishment(db, this.name, true);
        boolean found = false;
        for (PunishmentType type : PunishmentType.allTypes()) {
            // Every type is checked, so a player under several punishments gets one line for each.
            PunishmentRecord record = db.findByKey(target.getUuid(), target.getIp(), type, true, false);
            if (record != null) {
                PunishmentUtilsKt.setMessageContext(this.command, db.applyRecordEntry(Message.PUNISHMENT_INFO, record, target));
                found = true;
            }
        }
        // Only when no type had an active record does the command end with NO_PUNISHMENT_FOUND,
        // filled in with the target.
        if (!found) {
            AbstractTask.messageSink.throwUnchecked(db.applyEntry(Message.NO_PUNISHMENT_FOUND, target));
            throw new KotlinNothingValueException();
        }
    }

    InfoTask(InfoCommand command, String name) {
        super(1);
        this.command = command;
        this.name = name;
    }
}
