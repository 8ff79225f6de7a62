/*
 * Lists a target's punishment records once a database is supplied. The named target is looked up,
 * and the optional second argument picks one type. Records are then gathered for that type, or for
 * every type, from the server that resolveTarget returns. The combined list goes to the command's
 * addSuggestions along with the target and the arguments. A target with no UUID ends in the
 * not-found message.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ResultListSender extends LambdaBase implements UnaryCallback {
    protected final LookupCommand command;
    protected final String name;
    protected final String[] args;
    protected final Sender sender;
    protected final int limit;

    @Override
    public Object invoke(Object arg) {
        this.dispatch((Database) arg);
        return Unit.INSTANCE;
    }


    public final void dispatch(final @NotNull Database db) {
        EntryData target=PunishmentUtilsKt.getPunishment(db,name,false);
        // getOrNull yields null, rather than throwing, when args has no second entry.
        String arg = (String) ArraysKt.getOrNull(args, 1);
        final PunishmentType type = PunishmentType.Companion.find(arg);
        final String id=target.getUuid();
        if(id!=null) {
            final String server = PunishmentUtilsKt.resolveTarget(command, sender, args, null, 4, null);
            // without a type argument every known type is searched
            Iterable types = (Iterable) (type != null ? CollectionsKt.listOf(type) : PunishmentType.Companion.getAll());
            Collection collected = new ArrayList<>();
            for (PunishmentType each : (Iterable<PunishmentType>) types) {
                // The limit is passed to each per-type query separately, so with three types and a
                // limit of 10 the combined list can reach 30 records.
                CollectionsKt.addAll(collected, (Iterable) db.findRecords(id, each, server, limit));
            }
            // The gathered records are copied into a list before being handed on, in type order
            // and then in the order each query returned them.
            final List result = CollectionsKt.toList(collected);
            command.addSuggestions(db, result, target, args, command, 0);
            return;
        }
        AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
        throw new KotlinNothingValueException();
    }

    ResultListSender(LookupCommand command, String name, String[] args, Sender sender, int limit) {
        super(1);
        this.command = command;
        this.name = name;
        this.args = args;
        this.sender = sender;
        this.limit = limit;
    }
}
