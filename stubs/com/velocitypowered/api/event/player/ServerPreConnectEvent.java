// Stand-in for the Velocity API, written from the plug-in's calls (Velocity is not served by any reachable registry).
package com.velocitypowered.api.event.player;

import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.Optional;

/** A player is about to join a back-end server; the result names the server to join, or none if denied. */
public final class ServerPreConnectEvent implements ResultedEvent<ServerPreConnectEvent.ServerResult> {
    private final Player player;
    private ServerResult result;

    public ServerPreConnectEvent(Player player, RegisteredServer server) {
        this.player = player;
        this.result = ServerResult.allowed(server);
    }

    public Player getPlayer() {
        return this.player;
    }

    @Override
    public ServerResult getResult() {
        return this.result;
    }

    @Override
    public void setResult(ServerResult result) {
        if (result == null) {
            throw new NullPointerException();
        }
        this.result = result;
    }

    public static final class ServerResult implements ResultedEvent.Result {
        private static final ServerResult DENIED = new ServerResult(null);

        private final RegisteredServer server;

        private ServerResult(RegisteredServer server) {
            this.server = server;
        }

        @Override
        public boolean isAllowed() {
            return this.server != null;
        }

        public Optional<RegisteredServer> getServer() {
            return Optional.ofNullable(this.server);
        }

        public static ServerResult allowed(RegisteredServer server) {
            if (server == null) {
                throw new NullPointerException();
            }
            return new ServerResult(server);
        }

        public static ServerResult denied() {
            return DENIED;
        }
    }
}
