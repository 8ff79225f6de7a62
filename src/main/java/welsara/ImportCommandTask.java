package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The admin sub-command that starts an import from another plug-in's storage (the source the settings name):
 * the sender waits among the running imports while DatabaseConnectTask runs on the host's async threads.
 */
public final class ImportCommandTask extends AbstractTask {
    @Override
    public void run() {
        AdminCommandState handler = (AdminCommandState) this.getContext().getService(AdminCommandState.class);
        // The sender is listed before the async task is scheduled, so it is already among the
        // running imports when the task starts.
        handler.pending.add(this.getSender());
        this.getContext().runAsync(new DatabaseConnectTask(handler, this.getDebugLogger().getConfig(), this.getDatabaseManager(), this.getSender(), this.getContext(), this.getDebugLogger()));
    }

    public ImportCommandTask(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
