package welsara;

/**
 * Runs the status report that the start shows on the console once the modules are up.
 */
final class StartupReporter {
    private final PluginHost plugin;

    StartupReporter(PluginHost plugin) {
        this.plugin = plugin;
    }

    /**
     * With async set, the report goes to runAsync and this method returns at once; otherwise it
     * runs on the caller's thread.
     */
    public void report(boolean async) {
        StatusReporter report = new StatusReporter(this.plugin);
        if (async) {
            this.plugin.runAsync(report);
        } else {
            report.run();
        }
    }
}
