/*
 * Handles clearing a target's history once a database is handed in. The invoke method casts its
 * argument and runs send. That method looks up the named target, joins the optional second and
 * third command arguments into one duration text and parses it. It then passes a cutoff to touch
 * and sets the cleared message on the command. A blank duration means a cutoff of zero. A duration
 * that cannot be parsed, or an unknown target, ends in an error message.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

final class ClearHistoryAction extends LambdaBase implements UnaryCallback {
    protected final ClearHistoryCommand source;
    protected final String name;
    protected final String[] args;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object arg) {
        this.send((Database) arg);
        return Unit.INSTANCE;
    }

    public final void send(@NotNull Database db) {
        EntryData target=PunishmentUtilsKt.getPunishment(db, name, true);
        StringBuilder builder = new StringBuilder();
        // Each argument is read only when args reaches that index; otherwise the stored string at
        // the same position is used in its place.
        String s = 1 <= ArraysKt.getLastIndex(args) ? args[1] : strings[0];
        StringBuilder appended = builder.append(s);
        s = 2 <= ArraysKt.getLastIndex(args) ? args[2] : strings[1];
        String input = appended.append(s).toString();
        // Double.MIN_VALUE is the value that marks a failed parse, and both the check below and
        // the cutoff choice compare against it.
        double time= DurationParser.INSTANCE.parse(input, Double.MIN_VALUE);
        // a non-blank argument that could not be parsed is rejected
        if (time == Double.MIN_VALUE && !StringsKt.isBlank(input)) {
            AbstractTask.messageSink.throwUnchecked(Message.INVALID_DURATION);
            throw new KotlinNothingValueException();
        } else {
            String id = target.getUuid();
            if(id!=null) {
                // A parsed time of 60000 at a current time of 1000000 gives a cutoff of 940000;
                // with no parsed duration, zero is passed.
                db.touch(id, time == Double.MIN_VALUE ? 0L : (long)(System.currentTimeMillis() - time));
                PunishmentUtilsKt.setMessageContext(this.source, db.applyEntry(Message.HISTORY_CLEARED, target));
            } else {
                AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
                throw new KotlinNothingValueException();
            }

        }
    }

    ClearHistoryAction(ClearHistoryCommand source, String name, String[] args) {
        super(1);
        this.source = source;
        this.name = name;
        this.args = args;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", -1882128830), StringCipher.decrypt("", -637283748)};
    }
}
