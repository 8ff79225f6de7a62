/*
 * Sends the command's sender the details of one punishment, found either by id or by player. A
 * numeric name is resolved first. If the result reads as a long, it is tried as an id against each
 * punishment type, and a hit is shown together with its executor's entry. Otherwise the name is
 * looked up as a player, and the newest record found across all types for that player and server
 * is shown. If there is no record, a not-found message filled with the player's entry is raised.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class PunishmentInfoTask extends LambdaBase implements UnaryCallback {
    protected final PunishmentInfoCommand command;
    protected final String name;
    protected final String server;

    @Override
    public Object invoke(Object arg) throws SQLException {
        this.handle((Database) arg);
        return Unit.INSTANCE;
    }

    public final void handle(@NotNull Database db) throws SQLException {
        PunishmentRecord byId = null;
        if (InputValidator.INSTANCE.isNumeric(name)) {
            // a punishment id may stand in any type's table
            String id = PunishmentUtilsKt.lookupPlayerId(command, name);
            if (InputValidator.INSTANCE.isLong(id)) {
                for (PunishmentType type : PunishmentType.allTypes()) {
                    // The first type whose table holds the id wins, so the order of allTypes
                    // decides which record is used when several could match.
                    if ((byId = db.findById(Long.parseLong(id), type, null)) != null) {
                        break;
                    }
                }
            }
            if (byId != null) {
                // The executor's UUID is preferred, and the stored executor name is used only when
                // no UUID is present.
                String punisherId = byId.getExecutorUuid();
                if (punisherId == null) {
                    punisherId = byId.getExecutorName();
                }
                if (punisherId != null) {
                    EntryData punisher = PunishmentUtilsKt.getPunishment(db, punisherId, true);
                    AbstractTask.sendMessage(command.getSender(), db.applyRecordEntry((CharSequence) Message.PUNISHMENT_INFO, byId, punisher));
                    return;
                }


                else{
                    // A record whose executor has neither a UUID nor a name ends here, and the
                    // player search below is not tried.
                    AbstractTask.messageSink.throwUnchecked((CharSequence)Message.NO_PUNISHMENT_FOUND);
                    throw new KotlinNothingValueException();
                }
            }
        }

        // Reached when the name is not numeric, when the resolved id is not a long, or when no
        // type holds that id.
        EntryData player = PunishmentUtilsKt.getPunishment(db, name, true);
        String uuid = player.getUuid();
        // the player's latest punishment of any type
        PunishmentRecord record = null;
        for (PunishmentType type : PunishmentType.allTypes()) {
            // Each type is searched with the player's UUID and IP and the given server, passing
            // both flags as false.
            PunishmentRecord found = db.findByKeyAndFlag(uuid, player.getIp(), type, server, false, false);
            // Only a strictly greater time replaces the kept record, so for times 100, 300 and 300
            // the second record stays.
            if (found != null && (record == null || found.getTime() > record.getTime())) {
                record = found;
            }
        }
        if (record != null) {
            AbstractTask.sendMessage(command.getSender(), db.applyRecordEntry((CharSequence)Message.PUNISHMENT_INFO, record, player));
        } else {
            AbstractTask.messageSink.throwUnchecked(db.applyEntry((CharSequence)Message.NO_PUNISHMENT_FOUND, player));
            throw new KotlinNothingValueException();
        }

    }

    PunishmentInfoTask(PunishmentInfoCommand command, String name, String server) {
        super(1);
        this.command = command;
        this.name = name;
        this.server = server;
    }
}
