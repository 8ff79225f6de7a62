/*
 * Supplies the online Bukkit players, either through a reflectively found Bukkit method that
 * returns an array or through Bukkit.getOnlinePlayers() returning a Collection. On the server's
 * primary thread it reads the players directly; on other threads it asks the primary thread
 * through callSync and waits, optionally serving a per-thread copy held by a soft reference.
 * Results are returned as Player arrays or wrapped as Sender objects through the shared context.
 */
package welsara;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

class OnlinePlayerSource extends BukkitOnlinePlayers {

    private static final long cacheDuration = 100L;
    private static final boolean useReflection;
    private static Method onlinePlayersMethod;

    private static final Player[] emptyPlayers = new Player[0];

    /**
     * Each thread gets its own CachedPlayers entry, so threads never share a cached array or
     * timestamp.
     */
    private final ThreadLocal cache = new CachedPlayersThreadLocal(this);

    private static final Callable playerLoader = new OnlinePlayersTask();

    private static String[] strings;

    static {
        initStrings();
        try {
            // the method's name is a hidden string: when this Bukkit has no method of that name, it has the Collection API
            Method getOnlinePlayers = findMethod(strings[0]);
            // Reflection is chosen only when the method exists and its return type cannot hold a
            // Collection, which marks the array-returning form.
            if (getOnlinePlayers != null && !getOnlinePlayers.getReturnType().isAssignableFrom(Collection.class)) {
                onlinePlayersMethod = getOnlinePlayers;
            } else {
                onlinePlayersMethod = null;
            }
            useReflection = onlinePlayersMethod != null;
        } catch (final Throwable e) {
            // Failing here aborts class initialization, so the class is never usable without
            // useReflection decided.
            throw new RuntimeException(e);
        }

    }

    private static Method findMethod(String name) {
        try {
            return Bukkit.class.getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public OnlinePlayerSource(PluginHost plugin) {
        super(plugin);
    }

    public static Player[] fetchOnlinePlayers() {
        try {
            if (useReflection) {
                // The method is static, so it is invoked with a null receiver.
                return (Player[])onlinePlayersMethod.invoke((Object) null);
            } else {
                Collection onlinePlayers = Bukkit.getOnlinePlayers();
                // toArray with a zero-length Player array allocates a correctly sized Player
                // array, while an empty collection reuses the shared emptyPlayers.
                return onlinePlayers.isEmpty() ? emptyPlayers : (Player[])onlinePlayers.toArray(emptyPlayers);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void reload() {

    }

    public Player[] getPlayers(boolean useCache, long maxAgeMillis) {
        try {
            // On the primary thread the players are read directly, with no cache and no hand-off.
            if (BukkitBridge.INSTANCE.isPrimaryThread()) {
                return fetchOnlinePlayers();
            }

            if (useCache) {
                CachedPlayers entry = (CachedPlayers) this.cache.get();
                long now = System.currentTimeMillis();
                long time = entry.time;
                // The age must be below maxAgeMillis and the clock must not have gone backwards,
                // e.g. time 1000 and now 1050 with limit 100 reuses the copy, while now 1200 or
                // now 900 refetches.
                if (now - time < maxAgeMillis && now >= time) {
                    Player[] cached = (Player[]) entry.ref.get();
                    if (cached != null) {
                        return cached;
                    }
                }
                // The recursive call takes the uncached path, where maxAgeMillis is not consulted;
                // the new array replaces the soft reference and the age restarts from the now
                // taken before the fetch.
                Player[] fetched = getPlayers(false, cacheDuration);
                entry.ref.clear();
                entry.ref = new SoftReference(fetched);
                entry.time = now;
                return fetched;
            }

            try {
                // get blocks this thread until the primary thread has run playerLoader.
                return (Player[])BukkitBridge.INSTANCE.callSync(playerLoader).get();
            } catch (CancellationException e) {
                return this.handleCancellation(e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getPlayerCount() {
        // A count may be up to four seconds old, while the Sender list below accepts at most 100
        // ms.
        return this.getPlayers(true, 4000L).length;
    }

    @Override
    public Sender[] getPlayers() {
        Player[] players = this.getPlayers(true, 100L);
        int len = players.length;
        if (len == 0) {
            return Sender.EMPTY;
        }

        Sender[] array = new Sender[len];
        for (int i = 0; i < len; i++) {
            Sender cs = context.wrapSender(players[i]);
            array[i] = cs;
        }

        return array;
    }

    @Override
    public void init() {
        context.addEntry(this);
    }

    /**
     * Cancellation is logged and turned into an empty array, so callers see no players instead of
     * an exception.
     */
    private final Player[] handleCancellation(CancellationException e) {
        ((DebugLogger) context.getService(DebugLogger.class)).log(e, 0);
        return emptyPlayers;
    }

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 2105746276)
        };
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
