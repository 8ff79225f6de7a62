package welsara;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The command manager module that the host holds (PluginHost.getCommandManager).
 */
abstract class AbstractCommandManager extends BaseModule {
    /**
     * Null until init runs; then holds exactly what loadCommands returned.
     */
    private Collection loadedCommands;
    private final Map handlers = new HashMap();

    public AbstractCommandManager(PluginHost context) {
        super(context);
    }

    @Override
    public void init() {
        // The map is rebuilt from scratch, so a second init drops labels of commands no longer
        // loaded.
        this.loadedCommands = this.loadCommands();
        this.handlers.clear();
        for (Object element : this.loadedCommands) {
            SubCommand command = (SubCommand) element;
            // Keys are lowercased with Locale.ENGLISH so lookups ignore case the same way in every
            // locale. A later name or alias overwrites an earlier one with the same key.
            this.handlers.put(command.getName().toLowerCase(Locale.ENGLISH), command);
            for (String alias : command.getAliases()) {
                this.handlers.put(alias.toLowerCase(Locale.ENGLISH), command);
            }
        }
    }

    @Override
    public void reload() {
    }

    public Collection loadCommands() {
        // Builds one instance of each BaseCommand class the scanner finds, through a constructor
        // taking PluginHost.
        return this.context.getScanner().createInstances(BaseCommand.class, new Class[]{PluginHost.class}, new Object[]{this.context});
    }

    public final Collection getLoadedCommands() {
        return this.loadedCommands;
    }

    public final Map getHandlers() {
        return this.handlers;
    }

    @Nullable
    public SubCommand getCommand(@NotNull String label) {
        // The label is lowercased the same way as the keys; returns null for an unknown label.
        return (SubCommand) this.handlers.get(label.toLowerCase(Locale.ENGLISH));
    }

    public void registerCommand(@Nullable SubCommand command) {
    }

    /**
     * A null permission lets every sender run the command. The command itself runs later on the
     * main thread, not inside this call.
     */
    public void dispatchCommand(@NotNull Sender sender, @NotNull String label, @NotNull String[] args) {
        BaseCommand command = (BaseCommand) this.getCommand(label);
        if (command == null) {
            AbstractTask.sendMessage(sender, Message.COMMAND_NOT_FOUND);
            return;
        }
        String permission = command.getPermission();
        if (permission != null && !sender.hasPermission(permission)) {
            AbstractTask.sendMessage(sender, Message.NO_PERMISSION);
            return;
        }
        this.context.runSync(new ExecuteTask(sender, args, command, label));
    }

    public void executeCommand(@NotNull SubCommand command, @NotNull Sender sender, @NotNull String[] args) {
        this.dispatchCommand(sender, command.getName(), args);
    }

    public List tabComplete(@Nullable SubCommand command, @NotNull String alias, @NotNull Sender sender, @NotNull String[] args) {
        return BaseCommand.REGISTRY.complete(command, alias, sender, this.context, args);
    }
}
