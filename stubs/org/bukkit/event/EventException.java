// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.event;

public class EventException extends Exception {
    public EventException(Throwable cause) {
        super(cause);
    }
}
