/*
 * Adapts a ServerEntry to BungeeCord's Server interface, and the only real data it exposes is the
 * entry's ServerInfo from getInfo. The address and unsafe accessors call Stubs.notImplemented and
 * then throw. The disconnect and sendData methods do nothing, and isConnected always returns
 * false, so callers can rely only on the server info.
 */
package welsara;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.Server;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServerWrapper
implements Server {
    protected final ServerEntry entry;

    public InetSocketAddress getAddress() {
        Stubs.notImplemented();
        // Reached only if notImplemented returns; throw null raises a NullPointerException and
        // gives the method a way to end without a return value.
        throw null;
    }

    public SocketAddress getSocketAddress() {
        Stubs.notImplemented();
        throw null;
    }

    public void disconnect(@Nullable String string) {
    }

    public void disconnect(@NotNull BaseComponent[] baseComponentArray) {
    }

    public void disconnect(@Nullable BaseComponent baseComponent) {
    }

    public boolean isConnected() {
        return false;
    }

    public Connection.Unsafe unsafe() {
        Stubs.notImplemented();
        throw null;
    }

    @Override
    public ServerInfo getInfo() {
        return this.entry.info;
    }

    public void sendData(@Nullable String string, @Nullable byte[] byArray) {
    }

    public ServerWrapper(ServerEntry entry) {
        this.entry = entry;
    }
}
