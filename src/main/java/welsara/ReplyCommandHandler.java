package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class ReplyCommandHandler extends LambdaBase implements UnaryCallback {
    protected final ReloadCommand plugin;
    protected final String name;
    protected final String target;

    @Override
    public Object invoke(Object arg) throws SQLException {
        this.handle((Database) arg);
        return Unit.INSTANCE;
    }

    public final void handle(@NotNull Database db) throws SQLException {
        PunishmentRecord byId = null;
        if (InputValidator.INSTANCE.isNumeric(name)) {
            // a punishment id may stand in any type's table
            String id0 = PunishmentUtilsKt.lookupPlayerId(plugin, name);
            if (InputValidator.INSTANCE.isLong(id0)) {
                for (PunishmentType type : PunishmentType.allTypes()) {
                    if ((byId = db.findById(Long.parseLong(id0), type, null)) != null) {
                        break;
                    }
                }
            }
            if (byId != null) {
                String last_punisher_id = byId.getExecutorUuid();
                if (last_punisher_id == null) {
                    last_punisher_id = byId.getExecutorName();
                }
                String id = last_punisher_id;
                if (id != null) {
                    EntryData punisher = PunishmentUtilsKt.getPunishment(db, id, true);
                    AbstractTask.sendMessage(plugin.getSender(), db.applyRecordEntry((CharSequence) Message.PUNISHMENT_INFO, byId, punisher));
                    return;
                }


                else{
                    AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NO_PUNISHMENT_FOUND);
                    throw new DisabledException();
                }
            }
        }

        EntryData lastPunisherTarget = PunishmentUtilsKt.getPunishment(db, name, true);
        String id1 = lastPunisherTarget.getUuid();
        // the player's latest punishment of any type
        PunishmentRecord record = null;
        for (PunishmentType type : PunishmentType.allTypes()) {
            PunishmentRecord found = db.findByKeyAndFlag(id1, lastPunisherTarget.getIp(), type, target, false, false);
            if (found != null && (record == null || found.getTime() > record.getTime())) {
                record = found;
            }
        }
        if (record != null) {
            AbstractTask.sendMessage(plugin.getSender(), db.applyRecordEntry((CharSequence)Message.PUNISHMENT_INFO, record, lastPunisherTarget));
        } else {
            AbstractTask.messageSink.throwUnchecked(db.applyEntry((CharSequence)Message.NO_PUNISHMENT_FOUND, lastPunisherTarget));
            throw new DisabledException();
        }

    }

    ReplyCommandHandler(ReloadCommand plugin, String name, String target) {
        super(1);
        this.plugin = plugin;
        this.name = name;
        this.target = target;
    }
}
