package welsara;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The shared bodies of the list commands (ListingCommand): the limit argument, the player lookup and the result list.
 */
final class CommandSupport {
    private CommandSupport() {
    }

    /**
     * @return the whole number given after the target (arguments in {@code skipped} aside), else {@code limit}
     */
    public static final int complete(@NotNull ListingCommand operation, @NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection skipped, int limit) {
        if (args == null) {
            return limit;
        }
        // Starts at 1 so the target at index 0 is never read as the limit. The first whole number
        // not in skipped wins, e.g. {name, 10, 20} gives 10.
        for (int index = 1; index < args.length; index++) {
            String arg = args[index];
            if (!skipped.contains(arg) && InputValidator.INSTANCE.isLong(arg)) {
                // The cast keeps only the low 32 bits of a larger value, e.g. 4294967297 gives 1.
                return (int) Long.parseLong(arg);
            }
        }
        return limit;
    }

    /**
     * Sends the records to the command's sender, one entry a line under the target's header, at most {@code limit}
     * of them when a limit is given.
     */
    public static final void addSuggestions(@NotNull ListingCommand operation, @NotNull Database db, @NotNull Collection records, @Nullable EntryData target, @Nullable String[] args, @NotNull BaseCommand command, int limit) {
        sendList(db, records, target, command, limit);
    }

    /**
     * Sends the records to the command's sender, one entry a line under the target's header.
     */
    public static final void sendList(@NotNull Database db, @NotNull Collection records, @Nullable EntryData target, @NotNull BaseCommand command, int limit) {
        // An empty collection stops with the no-punishment message before any header is sent.
        if (records.isEmpty()) {
            AbstractTask.messageSink.throwUnchecked(Message.NO_PUNISHMENT_FOUND);
            throw new KotlinNothingValueException();
        }
        Sender sender = command.getSender();
        AbstractTask.sendMessage(sender, db.applyEntry(Message.LIST_HEADER, target));
        int sent = 0;
        for (Object record : records) {
            // A limit of zero or less sends every record. Limit 3 sends the first three in the
            // collection's iteration order.
            if (limit > 0 && sent >= limit) {
                break;
            }
            AbstractTask.sendMessage(sender, db.applyRecordEntry(Message.ENTRY, (PunishmentRecord) record, target));
            sent++;
        }
    }

    /**
     * @return the player known under {@code target}, read once per call chain through {@code cache}
     */
    @Nullable
    public static final EntryData findEntry(@NotNull ListingCommand operation, @NotNull Database db, @NotNull HashMap cache, @Nullable String target) {
        if (target == null) {
            return null;
        }
        // Only found entries are cached, so a name with no row is looked up again on every call.
        EntryData entry = (EntryData) cache.get(target);
        if (entry == null) {
            entry = db.lookup(target);
            if (entry != null) {
                cache.put(target, entry);
            }
        }
        return entry;
    }

    /**
     * @return the whole number at {@code index} of the arguments, else {@code fallback}
     */
    public static final int getInt(@NotNull String[] args, int index, int fallback) {
        // An index past the end gives the fallback. A negative index still throws, since it passes
        // this bound check.
        if (index < args.length && InputValidator.INSTANCE.isLong(args[index])) {
            return (int) Long.parseLong(args[index]);
        }
        return fallback;
    }
}
