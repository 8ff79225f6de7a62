/*
 * Requires at least three arguments and sends a primary-colored message when there are fewer. With
 * enough arguments it submits an IpHistoryAction built from this task, which can reach the
 * arguments through getArguments.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class IpHistoryTask extends AbstractTask {

    @NotNull
    private final String[] arguments;

    @Override
    public void run() {
        CharSequence message = MessageFormatter.format(MessageColor.PRIMARY, strings[0]);
        if (arguments.length < 3) {
            // If send returns, this throw still stops the task before the submit.
            context.send(message); throw new KotlinNothingValueException();
        }
        getDatabaseManager().submit(false, new IpHistoryAction(this));
    }

    public final String[] getArguments() {
        return arguments;
    }

    public IpHistoryTask(@NotNull String[] arguments, @NotNull PluginHost plugin) {
        super(plugin);
        // The array is kept by reference, so later changes made by the caller are visible through
        // getArguments.
        this.arguments = arguments;
    }

    // START GENERATED CODE
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.decode("", -1204749916),
        };
    }
    // END GENERATED CODE
}
