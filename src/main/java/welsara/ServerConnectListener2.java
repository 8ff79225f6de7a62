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

final class ServerConnectListener2
implements Marker2 {
    private final SessionTracker sessionFactory;
    private final DebugLogger pluginContext;
    private final PunishmentHandler serviceRegistry;
    private final DatabaseManager settings;
    private static String[] messages;

    static {
        initStrings();
    }

    public final SessionTracker getPlayerSession() {
        return this.sessionFactory;
    }

    public final DebugLogger getPluginContext() {
        return this.pluginContext;
    }

    public final PunishmentHandler getServiceRegistry() {
        return this.serviceRegistry;
    }

    public final DatabaseManager getSettings() {
        return this.settings;
    }

    @Subscribe
    public final EventTask onServerPreConnect(@NotNull ServerPreConnectEvent serverPreConnectEvent) {
        if (!serverPreConnectEvent.getResult().isAllowed()) {
            return null;
        }
        return EventTask.async((Runnable) new PreConnectTask(this, serverPreConnectEvent));
    }

    @Subscribe
    public final void onServerConnected(@NotNull ServerConnectedEvent serverConnectedEvent) {
        CommandSender2 receiver = ServiceLocator.INSTANCE.getPlugin().unwrapValue(serverConnectedEvent.getPlayer());
        List list = this.pluginContext.getServerFilter().getExcludedServers();
        RegisteredServer registeredServer = serverConnectedEvent.getServer();
        Preconditions.checkNotNullValue(registeredServer, messages[0]);
        String name = registeredServer.getServerInfo().getName();
        Locale locale = Locale.ENGLISH;
        if (name == null) {
            throw new NullPointerException(messages[1]);
        }
        if (list.contains(name.toLowerCase(locale))) {
            return;
        }
        new SyncTask(ServiceLocator.INSTANCE.getPlugin(), receiver.getName(), receiver.getUniqueIdString(), receiver.getIpAddress()).run();
        String[] permissions = {messages[2], messages[3]};
        String[] copy = Arrays.copyOf(permissions, permissions.length);
        boolean hasAny = false;
        for (String permission : copy) {
            if (receiver.hasPermission(permission)) {
                hasAny = true;
                break;
            }
        }
        if (!hasAny) {
            Preconditions.checkNotNullValue(receiver, messages[4]);
            sessionFactory.track(receiver.getName(), receiver.getUniqueIdString(), receiver.getIpAddress());
        }
    }

    public ServerConnectListener2(@NotNull PluginHost pluginHost) {
        this.sessionFactory = (SessionTracker) pluginHost.getService(SessionTracker.class);
        this.pluginContext = (DebugLogger) pluginHost.getService(DebugLogger.class);
        this.serviceRegistry = (PunishmentHandler) pluginHost.getService(PunishmentHandler.class);
        this.settings = (DatabaseManager) pluginHost.getService(DatabaseManager.class);
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", 2071454213), StringDecoder.decode("", -646861985),
                StringDecoder.decode("",
                1790525739),
                StringDecoder.decode("",
                -254917875), StringDecoder.decode("", 1660380183)};
    }
}
