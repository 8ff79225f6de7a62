/*
 * Waits for the one command input that confirms a pending ConfirmableAction. It then tells the
 * punisher, through AbstractTask.sendMessage, and confirms the punishment on the stored command.
 */
package welsara;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConditionalMessageHandler
implements CommandListener {
    protected final ConfirmableAction owner;
    protected final ListenerRegistry prompts;
    protected final PunishCommandLambda punishTask;
    protected final Database db;
    private static String[] messages;

    static {
        initStrings();
    }

    ConditionalMessageHandler(ConfirmableAction action, ListenerRegistry registry, PunishCommandLambda lambda, Database database) {
        this.owner = action;
        this.prompts = registry;
        this.punishTask = lambda;
        this.db = database;
    }

    @Override
    public boolean onCommand(@Nullable Endpoint endpoint, @NotNull InputKind kind, @NotNull String input) {
        // Short-circuit order means remove is attempted only for a PRIMARY input equal to the
        // action's command, and the confirmation runs only when remove returns true.
        if (kind == InputKind.PRIMARY && Preconditions.areEqual(input, this.owner.getCommand()) && this.prompts.remove(this)) {
            String command = this.owner.getCommand();
            String formatted = Message.ACTION_MESSAGE.format(messages[0], command);
            String description = this.owner.getDescription();
            // Every occurrence of messages[1] in the formatted text is replaced by the action's
            // description; the false argument makes the match case-sensitive.
            String message = StringsKt.replace(formatted, messages[1], description, false);
            AbstractTask.sendMessage(this.punishTask.punisher, message);
            // The cast assumes the owner is a PunishmentRequest. Any other ConfirmableAction fails
            // here with ClassCastException, after the message has already been sent.
            this.punishTask.command.confirmOffline((PunishmentRequest) this.owner);
        }
        // Returns true whether or not the input matched.
        return true;
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", 1014628718),
                StringDecoder.decode("", 1220702242)};
    }
}
