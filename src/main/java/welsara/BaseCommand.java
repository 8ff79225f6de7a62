package welsara;

import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A command the manager holds under its name: runs with its sender set for the command's thread.
 */
abstract class BaseCommand extends AbstractTask implements SubCommand {
    /**
     * One completion registry is shared by every command.
     */
    protected static final CommandRegistryLookup REGISTRY = new CommandRegistryLookup();
    /** Who is online on this server (the punish command refreshes an online target's record). */
    protected static final PlayerPresence players = new PlayerPresence();
    private final String name;

    public BaseCommand(@NotNull String name, @NotNull PluginHost context) {
        super(context);
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Nullable
    @Override
    public String getPermission() {
        // Null means no permission check in dispatchCommand.
        return null;
    }

    @Override
    public String[] getAliases() {
        // A new empty array on each call; a command has no aliases unless it overrides this.
        return new String[0];
    }

    @NotNull
    public CharSequence getUsage() {
        // Shown when an argument the command reads is missing.
        return Message.NOT_ENOUGH_ARGUMENTS;
    }

    /** Whether the command keeps quiet about what it does (PlayerCacheCommand overrides it). */
    public boolean isSilent() {
        return false;
    }

    public boolean isSync() {
        return true;
    }

    public boolean allowsConsole() {
        return true;
    }

    @NotNull
    @Override
    public List suggest(@NotNull Sender sender, @NotNull String[] args) {
        return this.getContext().getCommandManager().tabComplete(this, this.name, sender, args);
    }

    public final void execute(@NotNull Sender sender, @NotNull String[] args, @NotNull String label) {
        // The sender is held in a thread-local for the length of the command.
        ThreadLocal holder = AbstractTask.getSenderHolder();
        holder.set(sender);
        try {
            if (!this.allowsConsole() && !sender.isPlayer()) {
                // Raises the PLAYER_ONLY message, which the MessageException handler below sends
                // to the sender.
                AbstractTask.messageSink.throwUnchecked(Message.PLAYER_ONLY);
            }
            this.execute(sender, args);
        } catch (MessageException e) {
            AbstractTask.sendMessage(sender, String.valueOf(e.getText()));
        } catch (NoSuchElementException | IndexOutOfBoundsException e) {
            // an argument the command needs is missing
            AbstractTask.sendMessage(sender, this.getUsage());
        } catch (KotlinNothingValueException ignored) {
        } finally {
            // Removed rather than restored, so a sender set before this call is lost as well.
            holder.remove();
        }
    }
}
