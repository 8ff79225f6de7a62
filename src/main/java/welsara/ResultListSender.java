package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ResultListSender extends LambdaBase implements UnaryCallback {
    protected final LookupCommand context;
    protected final String name;
    protected final String[] args;
    protected final CommandSender2 filter;
    protected final int limit;

    @Override
    public Object invoke(Object arg) {
        this.dispatch((Database) arg);
        return Unit.INSTANCE;
    }


    public final void dispatch(final @NotNull Database db) {
        EntryData punishment=PunishmentUtilsKt.getPunishment(db,name,false);
        String arg = (String) ArraysKt.getOrNull(args, 1);
        final PunishmentType type = PunishmentType.Companion.find(arg);
        final String id1=punishment.getUuid();
        if(id1!=null) {
            final String id = id1;
            final String server = PunishmentUtilsKt.resolveTarget(context, filter, args, null, 4, null);
            // without a type argument every known type is searched
            Iterable types = (Iterable) (type != null ? CollectionsKt.listOf(type) : PunishmentType.Companion.getAll());
            Collection collected = new ArrayList<>();
            for (PunishmentType each : (Iterable<PunishmentType>) types) {
                CollectionsKt.addAll(collected, (Iterable) db.findRecords(id, each, server, limit));
            }
            final List result = CollectionsKt.toList((Iterable)(List) collected);
            context.addSuggestions(db, (Collection) result, punishment, args, context, 0);
            return;
        }
        AbstractTask.messageSink.throwUnchecked(Message.TARGET_NOT_FOUND);
        throw new DisabledException();
    }

    ResultListSender(LookupCommand context, String name, String[] args, CommandSender2 filter, int limit) {
        super(1);
        this.context = context;
        this.name = name;
        this.args = args;
        this.filter = filter;
        this.limit = limit;
    }
}
