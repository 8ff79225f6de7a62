/*
 * A Velocity event listener that does per-player work when a player connects to a backend server.
 * Before a connection, an allowed attempt gets an asynchronous PreConnectTask, and a denied one
 * gets nothing. After a connection to a server that is not on the configured exclusion list, it
 * runs a SyncTask for the player on the event thread. It then records the session in
 * SessionTracker unless the player holds either of two permissions. The four services are looked
 * up once from the PluginHost when the listener is built.
 */
package welsara;


import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

final class ServerConnectListener
implements PluginListener {
    private final SessionTracker sessionTracker;
    private final DebugLogger debugLogger;
    private final PunishmentHandler handler;
    private final DatabaseManager databaseManager;
    private static String[] messages;

    static {
        initStrings();
    }

    public final SessionTracker getSessionTracker() {
        return this.sessionTracker;
    }

    public final DebugLogger getDebugLogger() {
        return this.debugLogger;
    }

    public final PunishmentHandler getHandler() {
        return this.handler;
    }

    public final DatabaseManager getDatabaseManager() {
        return this.databaseManager;
    }

    @Subscribe
    public final EventTask onServerPreConnect(@NotNull ServerPreConnectEvent serverPreConnectEvent) {
        // Returning null gives Velocity no task to wait on, so a connection that is already denied
        // gets no further processing.
        if (!serverPreConnectEvent.getResult().isAllowed()) {
            return null;
        }
        // Wrapping the task with EventTask.async runs it away from the event thread, and Velocity
        // waits for it before completing the event.
        return EventTask.async(new PreConnectTask(this, serverPreConnectEvent));
    }

    @Subscribe
    public final void onServerConnected(@NotNull ServerConnectedEvent serverConnectedEvent) {
        Sender receiver = ServiceLocator.INSTANCE.getPlugin().wrapSender(serverConnectedEvent.getPlayer());
        // Entries are matched against the lower-cased server name, so the configured list has to
        // hold lower-case names to exclude anything.
        List list = this.debugLogger.getConfig().getExcludedServers();
        RegisteredServer registeredServer = serverConnectedEvent.getServer();
        Preconditions.checkNotNullValue(registeredServer, messages[0]);
        String name = registeredServer.getServerInfo().getName();
        Locale locale = Locale.ENGLISH;
        // Checked before toLowerCase so a null name fails with messages[1] rather than a bare
        // exception.
        if (name == null) {
            throw new NullPointerException(messages[1]);
        }
        if (list.contains(name.toLowerCase(locale))) {
            return;
        }
        // Calling run() directly finishes the sync work on this thread before the permission check
        // below.
        new SyncTask(ServiceLocator.INSTANCE.getPlugin(), receiver.getName(), receiver.getUniqueIdString(), receiver.getIpAddress()).run();
        String[] permissions = {messages[2], messages[3]};
        // The loop iterates the copy and stops at the first permission the player holds.
        String[] copy = Arrays.copyOf(permissions, permissions.length);
        boolean hasAny = false;
        for (String permission : copy) {
            if (receiver.hasPermission(permission)) {
                hasAny = true;
                break;
            }
        }
        // Only a player holding neither permission is tracked; holding either one skips tracking
        // entirely.
        if (!hasAny) {
            Preconditions.checkNotNullValue(receiver, messages[4]);
            sessionTracker.track(receiver.getName(), receiver.getUniqueIdString(), receiver.getIpAddress());
        }
    }

    public ServerConnectListener(@NotNull PluginHost pluginHost) {
        this.sessionTracker = (SessionTracker) pluginHost.getService(SessionTracker.class);
        this.debugLogger = (DebugLogger) pluginHost.getService(DebugLogger.class);
        this.handler = (PunishmentHandler) pluginHost.getService(PunishmentHandler.class);
        this.databaseManager = (DatabaseManager) pluginHost.getService(DatabaseManager.class);
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", 2071454213), StringDecoder.decode("", -646861985),
                StringDecoder.decode("",
                1790525739),
                StringDecoder.decode("",
                -254917875), StringDecoder.decode("", 1660380183)};
    }
}
