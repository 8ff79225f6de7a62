package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class ReplyCommandHandler extends LambdaBase implements UnaryCallback {
    protected final ReplyContext plugin;
    protected final String name;
    protected final String target;

    @Override
    public Object invoke(Object arg) throws SQLException {
        this.handle((Database) arg);
        return Sentinel.INSTANCE;
    }

    public final void handle(@NotNull Database db) throws SQLException {
        PunishmentRecord byId;
        if (InputValidator.INSTANCE.isPunishmentId(name)) {
            if ((byId = QueryHelper.findById$default(db, PunishmentUtilsKt.resolveId(plugin, name), PunishmentType.DEFAULT, null, 4, null)) != null) {
                String last_punisher_id = byId.getPunisherUuid();
                if (last_punisher_id == null) {
                    last_punisher_id = byId.getPunisherName();
                }
                String id = last_punisher_id;
                if (id != null) {
                    PlayerTarget punisher = PunishmentUtilsKt.resolveTarget$default(db, id, false, 2, null);
                    PunishmentUtilsKt.reply(plugin, db.format((CharSequence) Message.PUNISHMENT_INFO, byId, punisher));
                    return;
                }


                else{
                    AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NO_PUNISHMENT_FOUND);
                    throw new DisabledException();
                }
            }
        }

        PlayerTarget lastPunisherTarget = PunishmentUtilsKt.resolveTarget$default(db, name, false, 2, null);
        String id1 = lastPunisherTarget.getId();
        PunishmentRecord record = QueryHelper.findLatest$default(db, id1, lastPunisherTarget.getIp(), PunishmentType.DEFAULT, target, false, false, 48, null);
        if (record != null) {
            PunishmentUtilsKt.reply(plugin, db.format((CharSequence)Message.PUNISHMENT_INFO, record, lastPunisherTarget));
        } else {
            AbstractTask.messageSink.throwUnchecked(db.format((CharSequence)Message.NO_PUNISHMENT_FOUND, lastPunisherTarget));
            throw new DisabledException();
        }

    }

    ReplyCommandHandler(ReplyContext plugin, String name, String target) {
        super(1);
        this.plugin = plugin;
        this.name = name;
        this.target = target;
    }
}
