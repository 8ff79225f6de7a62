package welsara;

/**
 * Kicks a player from this server, if still here, once the network has had time to do it.
 */
final class PluginMessageTask implements Runnable {
    private final Sender source;
    private final String message;

    PluginMessageTask(Sender source, String message) {
        this.source = source;
        this.message = message;
    }

    @Override
    public void run() {
        // The player may have left in the meantime. An offline player is not kicked.
        if (this.source.isOnline()) {
            this.source.kick(ServerEnvironment.formatMessage(this.message));
        }
    }
}
