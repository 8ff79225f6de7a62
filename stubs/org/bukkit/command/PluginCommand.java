// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

// A command declared in a plug-in's plugin.yml; it runs on its executor, by default the owning plug-in.
public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public CommandExecutor getExecutor() {
        return executor != null ? executor : (CommandExecutor) owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.tabCompleter = completer;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Bukkit's also tests the permission and prints usage on false.
        return getExecutor().onCommand(sender, this, label, args);
    }
}
