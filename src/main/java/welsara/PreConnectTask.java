package welsara;

import com.velocitypowered.api.event.player.ServerPreConnectEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Checks, off the event thread, a player who is about to join a back-end server against the punishments of that
 * server; a refusal denies the event before the proxy goes on.
 */
final class PreConnectTask implements Runnable {
    private final ServerConnectListener listener;
    private final ServerPreConnectEvent event;

    @Override
    public void run() {
        // The handler is fetched from the listener on each run, so a handler replaced in the
        // meantime is the one used.
        this.listener.getHandler().getDispatcher().handleEvent(this.event);
    }

    PreConnectTask(@NotNull ServerConnectListener listener, @NotNull ServerPreConnectEvent event) {
        this.listener = listener;
        this.event = event;
    }
}
