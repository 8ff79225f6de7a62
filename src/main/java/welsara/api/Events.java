package welsara.api;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners that other plug-ins register to hear about entries.
 */
public final class Events {
    /**
     * Copy-on-write lets listeners be added or removed while another thread iterates, without
     * locking.
     */
    private static final Collection<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * The live collection is returned, not a copy.
     */
    public static Collection<Listener> getListeners() {
        return listeners;
    }

    private Events() {
    }

    public interface Listener {
        void entryRemoved(Entry entry);
    }
}
