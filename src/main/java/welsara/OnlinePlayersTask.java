/*
 * Returns the current online players as a Callable result, and refuses with IllegalStateException
 * when called off the primary thread unless the thread guard allows it.
 */
package welsara;

import java.util.concurrent.Callable;

import org.bukkit.entity.Player;

class OnlinePlayersTask implements Callable {

    public Player[] getOnlinePlayers() {
        if (!BukkitBridge.INSTANCE.isPrimaryThread() && !ThreadGuard.isAllowed()) {
            throw new IllegalStateException();
        }
        return OnlinePlayerSource.fetchOnlinePlayers();
    }

    @Override
    public Object call() {
        return this.getOnlinePlayers();
    }
}
