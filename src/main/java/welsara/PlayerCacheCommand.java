/*
 * Command that logs the sender cache size while debugging, then submits a PlayerCacheTask for the
 * sender and arguments to the database manager. Its private helpers work on a ChatContext while
 * input is read word by word: appendOrResolve either adds a word to the buffer or, for the first
 * unquoted word, resolves it to a PunishmentTemplate and stores the resolved output. addToSet and
 * removeFromSet keep a set of lower-case server names. The static methods ending in For expose
 * these helpers to other classes, and formatMessage fills in the template placeholder before
 * applying a record's scope or options.
 */
package welsara;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class PlayerCacheCommand extends BaseCommand {
    protected static final PlayerCacheCommandCompanion Companion;
    private static String[] messages;

    static {
        initStrings();
        // initStrings runs first, so the messages table is ready before the companion and any
        // instance exist.
        Companion = new PlayerCacheCommandCompanion(null);
    }

    @Override
    public boolean isSilent() {
        return false;
    }

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        // Read before the try block, so a failure while getting the size is not caught there.
        int size = getDebugLogger().getSenderCache().size();

        try {
            if (getDebugLogger().isDebug()) {
                getDebugLogger().info(messages[0] + size);
            }
        } catch (RuntimeFailure failure) {

            // When debug logging fails, the error goes to the database manager's log and no task
            // is submitted.
            getErrorHandler().logError(failure);
            return;
        }

        this.getDatabaseManager().submit(false, new PlayerCacheTask(this, sender, args));
    }

    /**
     * Example: with an empty buffer, input left, no quoting and an arg that matches a template,
     * output is set from that template; otherwise the arg plus one space is appended, so buffer "a
     * " with arg b becomes "a b ".
     */
    private final void appendOrResolve(ChatContext context, String arg) {
        PunishmentTemplate entry = this.findCompletion(context, arg);
        if (entry == null) {
            context.getBuffer().append(arg).append(' ');
            return;
        }

        this.sendResolved(context, entry);
    }

    private final void sendResolved(ChatContext context, PunishmentTemplate entry) {
        // Stores the entry first, then the output the registry resolves from the context type and
        // that entry.
        context.setEntry(entry);
        context.setOutput(getDebugLogger().getTemplateRegistry().resolve(context.getType(), entry));
    }

    private final PunishmentTemplate findCompletion(ChatContext context, String arg) {
        // A lookup happens only for the first word: the buffer must be empty, input must remain,
        // and the word must be neither quoted nor escaped; in any other state the result is null
        // and the caller appends the word as text.
        return context.getBuffer().length() <= 0 && context.getRemainder().length() != 0 && !context.isQuoted() && !context.isEscaped() ? getDebugLogger().getTemplateRegistry().resolve(context.getType(), arg) : null;
    }

    private final void removeFromSet(ChatContext context, PunishmentData data) {
        // Only ban contexts change the set; other types leave it as it is.
        if (context.getType() == PunishmentType.BAN) {
            String server = data.getServer();
            String lowerName;
            if (server != null) {
                // The English locale keeps lower-casing the same whatever the system's default
                // locale is, so removal finds the key that addToSet stored.
                lowerName = server.toLowerCase(Locale.ENGLISH);
            } else {
                lowerName = null;
            }

            this.getCache().getNames().remove(lowerName);
        }
    }

    private final void addToSet(PunishmentData data) {
        // Keep the cache bounded by starting over once it gets large
        if (this.getCache().getNames().size() >= 128) {
            // Clearing drops every stored name at once and warns; the current name is still added
            // below, so the set then holds one entry when the server is not null.
            this.getCache().getNames().clear();
            this.getDebugLogger().getLogger().warning(messages[3]);
        }

        String server = data.getServer();
        // A null server adds nothing; otherwise the name is stored lower-cased with the English
        // locale, the same key removeFromSet uses.
        if (server != null) {
            this.getCache().getNames().add(server.toLowerCase(Locale.ENGLISH));
        }
    }

    public final CharSequence formatMessage(@NotNull Database database, @NotNull CharSequence message, @NotNull ChatContext context, @NotNull PunishmentData data) {
        // The placeholder from the messages table is replaced by the context's template before
        // scope or options are applied.
        CharSequence replaced = (CharSequence) Placeholders.replace(message, (CharSequence) messages[5], context.getTemplate());

        // A record with a scope goes through applyScope; one without goes through applyOptions
        // with the whole record.
        return data.getScope() != null ? database.applyScope(replaced, data.getScope()) : database.applyOptions(replaced, data);
    }

    // The lower-case names the command has seen, kept to at most 128 (addToSet starts over then).
    private final NameSet cache = new NameSet();

    private final NameSet getCache() {
        return this.cache;
    }

    // Errors are reported through the database executor's error log.
    private final DatabaseManager getErrorHandler() {
        return this.getDatabaseManager();
    }

    static final class NameSet {
        /**
         * A concurrent key set, so names can be added, removed and cleared from several threads
         * without external locking.
         */
        private final Set<String> names = ConcurrentHashMap.newKeySet();

        public final Set<String> getNames() {
            return this.names;
        }
    }

    public PlayerCacheCommand(@NotNull PluginHost plugin) {
        super(messages[50], plugin);
    }

    /**
     * Static bridges such as this one let other classes call the private helpers, each passing the
     * command explicitly.
     */
    public static final PunishmentTemplate findCompletionFor(PlayerCacheCommand command, ChatContext context, String arg) {
        return command.findCompletion(context, arg);
    }

    public static final void sendResolvedFor(PlayerCacheCommand command, ChatContext context, PunishmentTemplate entry) {
        command.sendResolved(context, entry);
    }

    public static final void appendOrResolveFor(PlayerCacheCommand command, ChatContext context, String arg) {
        command.appendOrResolve(context, arg);
    }

    public static final void addToSetFor(PlayerCacheCommand command, PunishmentData data) {
        command.addToSet(data);
    }

    public static final void removeFromSetFor(PlayerCacheCommand command, ChatContext context, PunishmentData data) {
        command.removeFromSet(context, data);
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", -1143434582), StringDecoder.decode("", -2102730877), StringDecoder.decode("", 1438155047),
                StringDecoder.decode("",
                309970450), StringDecoder.decode("", 32183409),
                StringDecoder.decode("", 664485772),
                StringDecoder.decode("",
                804660532),
                StringDecoder.decode("",
                -148273524),
                StringDecoder.decode("", 1083685930),
                StringDecoder.decode("", 681689659),
                StringDecoder.decode("", 624314905),
                StringDecoder.decode("", 479619623),
                StringDecoder.decode("", -49586415),
                StringDecoder.decode("", 1848265417),
                StringDecoder.decode("", 1426738874), StringDecoder.decode("", -1633407527),
                StringDecoder.decode("", -705150689), StringDecoder.decode("", 1838319888),
                StringDecoder.decode("",
                -1045197971), StringDecoder.decode("", 135036374), StringDecoder.decode("", -2131811513),
                StringDecoder.decode("",
                -1888714351), StringDecoder.decode("", 1460090233),
                StringDecoder.decode("",
                -132160009), StringDecoder.decode("", -1097412948),
                StringDecoder.decode("", 1180953898),
                StringDecoder.decode("", 905143250), StringDecoder.decode("", 1454860793),
                StringDecoder.decode("", 655580856), StringDecoder.decode("", -879405424),
                StringDecoder.decode("", -480698764),
                StringDecoder.decode("", 1695859516),
                StringDecoder.decode("", 1629086932),
                StringDecoder.decode("", 958155923),
                StringDecoder.decode("", 1947927189), StringDecoder.decode("", -750310913),
                StringDecoder.decode("", -458584527), StringDecoder.decode("", -68223601),
                StringDecoder.decode("",
                -1025810035), StringDecoder.decode("", 732747011), StringDecoder.decode("", 830848927),
                StringDecoder.decode("",
                -1152482172), StringDecoder.decode("", -389405382),
                StringDecoder.decode("",
                -1373269095), StringDecoder.decode("", -1203480858),
                StringDecoder.decode("", -300543953),
                StringDecoder.decode("", -532310960), StringDecoder.decode("", -602730241),
                StringDecoder.decode("", 998735487), StringDecoder.decode("", 1041642363),
                StringDecoder.decode("", 1180897495)};
    }
}
