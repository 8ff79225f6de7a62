// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private String permissionMessage;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public Command setPermissionMessage(String message) {
        this.permissionMessage = message;
        return this;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
