package welsara;

import net.md_5.bungee.api.config.ServerInfo;

/**
 * A proxy server as ServerWrapper shows it.
 */
final class ServerEntry {
    /**
     * The constructor stores the info as passed, without a null check.
     */
    final ServerInfo info;

    ServerEntry(ServerInfo info) {
        this.info = info;
    }
}
