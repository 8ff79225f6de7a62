package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * What BatchSenderTask reads from its owner: the player lookup value and the services that format the mute list.
 */
final class MuteListRequest {
    // the name or uuid of the player whose mutes are listed
    protected final String query;
    protected final PunishmentHandler dateFormatter;
    protected final PunishmentHandler entryFormatter;

    MuteListRequest(@NotNull PluginHost host, @NotNull String query) {
        this.query = query;
        this.dateFormatter = (PunishmentHandler) host.getService(PunishmentHandler.class);
        // Both fields hold the same PunishmentHandler service, looked up once at construction.
        this.entryFormatter = this.dateFormatter;
    }
}
