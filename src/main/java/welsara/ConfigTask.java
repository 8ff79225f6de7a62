package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The database body of ConfigCommand: what the database knows of the player (name, uuid, ip, date).
 */
final class ConfigTask extends LambdaBase implements UnaryCallback {
    protected final ConfigCommand command;
    protected final String name;
    protected final String[] args;

    @Override
    public Object invoke(Object arg) {
        // Always returns Unit; the output reaches the sender through the command's message
        // context.
        this.show((Database) arg);
        return Unit.INSTANCE;
    }

    public final void show(@NotNull Database db) {
        // The true flag goes to getPunishment as given. The entry found fills the ENTRY message.
        EntryData target = PunishmentUtilsKt.getPunishment(db, this.name, true);
        PunishmentUtilsKt.setMessageContext(this.command, db.applyEntry(Message.ENTRY, target));
    }

    ConfigTask(ConfigCommand command, String name, String[] args) {
        super(1);
        this.command = command;
        this.name = name;
        this.args = args;
    }
}
