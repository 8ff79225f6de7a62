// Stand-in for the Bukkit (Spigot) API, written from the plug-in's calls to it.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

// The handlers registered for one event type; every event class keeps one.
public class HandlerList {
    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();
    private final List<RegisteredListener> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    public void register(RegisteredListener listener) {
        // Bukkit throws when the same RegisteredListener is added twice; this keeps both.
        handlers.add(listener);
    }

    public void unregister(Listener listener) {
        handlers.removeIf(registered -> registered.getListener() == listener);
    }

    public void unregister(Plugin plugin) {
        handlers.removeIf(registered -> registered.getPlugin() == plugin);
    }

    // In priority order, LOWEST first.
    public RegisteredListener[] getRegisteredListeners() {
        List<RegisteredListener> sorted = new ArrayList<>(handlers);
        sorted.sort(Comparator.comparing(RegisteredListener::getPriority));
        return sorted.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : ALL) {
            list.unregister(listener);
        }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : ALL) {
            list.unregister(plugin);
        }
    }
}
