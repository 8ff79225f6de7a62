package welsara;

import org.jetbrains.annotations.NotNull;

public final class GuardedTask extends AbstractTask {
    public GuardedTask(@NotNull PluginHost plugin) {
        super(plugin);
    }

    private static String[] encodedStrings;

    static {
        initStrings();
    }

    @Override
    public void run() {
        if (!this.getContext().isEnabled()) {
            AbstractTask.messageSink.throwUnchecked(Message.DISABLED);
            throw new KotlinNothingValueException();
        }
        this.getScheduler().submit(false, new GuardTask(this));
    }

    private static final void initStrings() {
        encodedStrings = new String[]{
                StringDecoder.decode("", 762774181)
        };
    }
}
