/*
 * Keeps an in-memory registry of punishment templates and of the track records that weight them,
 * and looks them up by linear scan. Each lookup walks its list in insertion order and returns the
 * first match, or null when the list is empty or nothing matches. The template lookup by a record
 * first derives a category and an unsigned id from the record, then delegates to the integer id
 * scan. Several alias methods forward to these scans unchanged. logError either rethrows the
 * caught exception or logs it through the plugin's DebugLogger service, depending on a flag fixed
 * at construction. The shared string table is filled by the static initializer, so constructors
 * and logError can index it from the first use.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class EntryRegistry {

    /**
     * Created once in the constructor and never reassigned, so references handed out by getEntries
     * and getTemplates stay live views of the same list.
     */
    private final ArrayList entries;
    /**
     * Unlike entries, this list can be swapped wholesale through setHolders; findHolder always
     * reads whichever list is current at call time.
     */
    private List holders;
    /**
     * Nullable, and starts as null because neither constructor sets it; only the accessor pair
     * here touches it.
     */
    private ResourceFileWriter handler;
    private final PluginHost plugin;
    private final File dataFile;
    /**
     * Fixed at construction; decides in logError whether an exception propagates to the caller or
     * is only logged.
     */
    private final boolean rethrowErrors;
    /**
     * Shared by every instance; logError reads index 190 and the defaulting constructor reads
     * index 191, so both depend on the static initializer having run.
     */
    private static String[] strings;

    public final ArrayList getEntries() {
        return this.entries;
    }

    public final List getHolders() {
        return this.holders;
    }

    public final void setHolders(@NotNull List holders) {
        this.holders = holders;
    }

    public final ResourceFileWriter getHandler() {
        return this.handler;
    }

    public final void setHandler(@Nullable ResourceFileWriter handler) {
        this.handler = handler;
    }

    @Nullable
    public final PunishmentTemplate findEntryByName(@NotNull PunishmentType category, @NotNull String entryName) {
        // Reads the live list, so templates added or removed by other code between calls change
        // what is found.
        ArrayList entries = this.getEntries();

        Object result;
        search: {
            // The labelled block lets a match jump straight past the null assignment; falling out
            // of the loop means every entry was checked without a hit.
            Iterator iterator = entries.iterator();

            PunishmentTemplate candidate;
            while (true) {
                if (iterator.hasNext()) {
                    candidate = (PunishmentTemplate) iterator.next();
                    PunishmentTemplate it = candidate;
                    // names are compared ignoring case
                    if (!(it.getType() == category && StringsKt.equals(it.getName(), entryName, true))) {
                        continue;
                    }

                    // First match wins, so if two templates share a category and differ only in
                    // letter case, such as "Mute" and "mute", the one added earlier is always
                    // returned.
                    result = candidate;
                    break search;
                }

                // Reached only after the iterator is exhausted, including the case of an empty
                // registry.
                result = null;
                break;
            }
        }

        return (PunishmentTemplate) result;
    }

    @Nullable
    public final PunishmentTemplate findEntryByTemplate(@NotNull PunishmentRecord record) {
        // The category comes from the record's type rather than from the caller, so the record
        // alone decides which group of templates is searched.
        PunishmentType category = record.getType().getCategory();
        byte entryId = record.getTemplate();
        // Masking with 255 turns the signed byte into 0..255 before the unsigned scan; for example
        // a stored byte of -56 becomes 200 and matches a template whose kind masks to 200.
        return this.findEntryByIdInt(category, entryId & 255);
    }

    @Nullable
    public final PunishmentTemplate findEntryByIdByte(@NotNull PunishmentType category, byte idByte) {
        ArrayList entries = this.getEntries();

        Object result;
        search: {
            Iterator iterator = entries.iterator();

            PunishmentTemplate candidate;
            while (true) {
                if (iterator.hasNext()) {
                    candidate = (PunishmentTemplate) iterator.next();
                    PunishmentTemplate it = candidate;
                    // Compares the id exactly as passed, with no masking, unlike findEntryByIdInt.
                    if (!(it.getType() == category && it.getKind() == idByte)) {
                        continue;
                    }

                    result = candidate;
                    break search;
                }

                result = null;
                break;
            }
        }

        return (PunishmentTemplate) result;
    }

    // Same lookup as findEntryByIdByte(), comparing the id as an unsigned value
    @Nullable
    public final PunishmentTemplate findEntryByIdInt(@NotNull PunishmentType category, int idInt) {
        ArrayList entries = this.getEntries();

        Object result;
        search: {
            Iterator iterator = entries.iterator();

            PunishmentTemplate candidate;
            while (true) {
                if (iterator.hasNext()) {
                    candidate = (PunishmentTemplate) iterator.next();
                    PunishmentTemplate it = candidate;
                    // Because the mask limits the left side to 0..255, an idInt below 0 or above
                    // 255 never matches and the method returns null.
                    if (!(it.getType() == category && (it.getKind() & 255) == idInt)) {
                        continue;
                    }

                    result = candidate;
                    break search;
                }

                result = null;
                break;
            }
        }

        return (PunishmentTemplate) result;
    }

    @Nullable
    public final TableRecord findHolder(@NotNull PunishmentType category, @NotNull PunishmentTemplate entry) {
        List holders = this.getHolders();

        Object result;
        search: {
            Iterator iterator = holders.iterator();

            TableRecord candidate;
            while (true) {
                if (iterator.hasNext()) {
                    candidate = (TableRecord) iterator.next();
                    TableRecord it = candidate;
                    // Both conditions must hold: the record's kind must equal the category, and
                    // the template must be a key in its weights map, which Map.containsKey tests
                    // with the template's equals method.
                    if (!(it.getKind() == category && it.getWeights().containsKey(entry))) {
                        continue;
                    }

                    result = candidate;
                    break search;
                }

                result = null;
                break;
            }
        }

        return (TableRecord) result;
    }

    // The names other code calls the lookups by

    @Nullable
    public final PunishmentTemplate find(@NotNull PunishmentType category, @NotNull String entryName) {
        // Returns exactly what findEntryByName returns, including null for no match.
        return this.findEntryByName(category, entryName);
    }

    @Nullable
    public final PunishmentTemplate resolve(@NotNull PunishmentType category, @NotNull String entryName) {
        // This overload is chosen when the second argument is a String; the one below is chosen
        // for a template.
        return this.findEntryByName(category, entryName);
    }

    @Nullable
    public final TableRecord resolve(@NotNull PunishmentType category, @NotNull PunishmentTemplate entry) {
        // Resolves a template to the first holder of that category whose weights contain it, or
        // null.
        return this.findHolder(category, entry);
    }

    public final List getTemplates() {
        // Hands back the same list object as getEntries, so changes made through it alter the
        // registry.
        return this.getEntries();
    }

    @Nullable
    public final PunishmentTemplate findLadder(@NotNull PunishmentRecord record) {
        // Goes through findEntryByTemplate, so the record's template byte is read as unsigned.
        return this.findEntryByTemplate(record);
    }

    @Nullable
    public final TableRecord findTrack(@NotNull PunishmentType category, @NotNull PunishmentTemplate entry) {
        // Same result as the template overload of resolve.
        return this.findHolder(category, entry);
    }

    public final void logError(@NotNull Exception error) {
        Logger logger = this.plugin.getLogger();
        // The flag is read on every call, so one registry handles all its errors the same way.
        if (this.rethrowErrors) {
            // sneakyThrow throws before it can return; the throw keyword here lets the compiler
            // treat this branch as ending the method.
            throw sneakyThrow(error);
        } else {
            // The logger service is fetched from the plugin on each call rather than held in a
            // field.
            DebugLogger log = (DebugLogger) this.plugin.getService(DebugLogger.class);
            // The message is taken from the shared string table, so the table must be filled
            // before any error is logged.
            log.log(strings[190], error);
            // The stack trace is printed only when level 1 is enabled; otherwise only the call to
            // log above records the error.
            if (log.isLevelEnabled(1)) {
                error.printStackTrace();
            }

        }
    }

    public final PluginHost getPlugin() {
        return this.plugin;
    }

    public final File getDataFile() {
        return this.dataFile;
    }

    public EntryRegistry(@NotNull PluginHost plugin, @NotNull File dataFile, boolean rethrowErrors) {
        super();
        this.plugin = plugin;
        this.dataFile = dataFile;
        this.rethrowErrors = rethrowErrors;
        // Both lists start empty, so every lookup returns null until entries or holders are filled
        // in.
        this.entries = new ArrayList();
        this.holders = new ArrayList();
    }

    // Default-arguments constructor: bit 2 of the mask defaults the data file, bit 4 the rethrow flag
    public EntryRegistry(PluginHost plugin, File dataFile, boolean rethrowErrors, int mask, DefaultConstructorMarker marker) {
        // For example, a mask of 6 sets both bits, giving a file named by string 191 inside the
        // plugin's data folder and a false rethrow flag; with a mask of 0 the passed values are
        // kept, and the data folder is read only when bit 2 is set.
        this(plugin,
                (mask & 2) != 0 ? new File(plugin.getDataFolder(), strings[191]) : dataFile,
                (mask & 4) != 0 ? false : rethrowErrors);
    }

    private static final void initStrings() {
        // Each slot is filled by one StringDecoder.decode call, in order; callers index this array
        // by position, so reordering or removing a slot shifts every later index, including 190
        // and 191.
        strings = new String[]{
                StringDecoder.decode("", 870448715),
                StringDecoder.decode("", -994295010),
                StringDecoder.decode("", 517834505),
                StringDecoder.decode("", -355446261),
                StringDecoder.decode("", 1813478328),
                StringDecoder.decode("", 1714640550),
                StringDecoder.decode("", -1715710930),
                StringDecoder.decode("", 1662356411),
                StringDecoder.decode("", 1946552084),
                StringDecoder.decode("", -1148840033),
                StringDecoder.decode("", 757947013),
                StringDecoder.decode("", -51947296),
                StringDecoder.decode("", 1441879482),
                StringDecoder.decode("", -1624948181),
                StringDecoder.decode("", -1812160709),
                StringDecoder.decode("", 1773154120),
                StringDecoder.decode("", -225075915),
                StringDecoder.decode("", 1530556504),
                StringDecoder.decode("", -2051232021),
                StringDecoder.decode("", -1975592007),
                StringDecoder.decode("", 1690091580),
                StringDecoder.decode("", 1475432879),
                StringDecoder.decode("", 157973524),
                StringDecoder.decode("", -1883902911),
                StringDecoder.decode("", -658474379),
                StringDecoder.decode("", 822636164),
                StringDecoder.decode("", -1908181650),
                StringDecoder.decode("", -1744434652),
                StringDecoder.decode("", -450553759),
                StringDecoder.decode("", -2031532347),
                StringDecoder.decode("", 733849319),
                StringDecoder.decode("", -672755630),
                StringDecoder.decode("", -355536137),
                StringDecoder.decode("", -404353856),
                StringDecoder.decode("", 329040232),
                StringDecoder.decode("", -874580675),
                StringDecoder.decode("", 1966811651),
                StringDecoder.decode("", -1378678591),
                StringDecoder.decode("", 1558104915),
                StringDecoder.decode("", -1909719168),
                StringDecoder.decode("", -611730619),
                StringDecoder.decode("", -559615202),
                StringDecoder.decode("", 1513774896),
                StringDecoder.decode("", 1659011915),
                StringDecoder.decode("", -1140062635),
                StringDecoder.decode("", 590391191),
                StringDecoder.decode("", -192266288),
                StringDecoder.decode("", 621403213),
                StringDecoder.decode("", -1554678130),
                StringDecoder.decode("", 91595023),
                StringDecoder.decode("", 1339893148),
                StringDecoder.decode("", 951561440),
                StringDecoder.decode("", -372118428),
                StringDecoder.decode("", -738756213),
                StringDecoder.decode("", -1954837170),
                StringDecoder.decode("", -1929593032),
                StringDecoder.decode("", 1730770279),
                StringDecoder.decode("", 745696757),
                StringDecoder.decode("", 1959253217),
                StringDecoder.decode("", 68166342),
                StringDecoder.decode("", -664781223),
                StringDecoder.decode("", -1905942033),
                StringDecoder.decode("", 1574827100),
                StringDecoder.decode("", 1837330602),
                StringDecoder.decode("", 819219717),
                StringDecoder.decode("", -96886279),
                StringDecoder.decode("", 372433453),
                StringDecoder.decode("", -2095705397),
                StringDecoder.decode("", -2122920978),
                StringDecoder.decode("", -984718216),
                StringDecoder.decode("", 294973015),
                StringDecoder.decode("", 1308079019),
                StringDecoder.decode("", 1886453269),
                StringDecoder.decode("", 1960015883),
                StringDecoder.decode("", -231128381),
                StringDecoder.decode("", 2120024307),
                StringDecoder.decode("", 1130691080),
                StringDecoder.decode("", -71665228),
                StringDecoder.decode("", 131064431),
                StringDecoder.decode("", 650136107),
                StringDecoder.decode("", 1317319667),
                StringDecoder.decode("", 41774858),
                StringDecoder.decode("", -179693925),
                StringDecoder.decode("", 899849431),
                StringDecoder.decode("", -1478853358),
                StringDecoder.decode("", 839335142),
                StringDecoder.decode("", -1141393327),
                StringDecoder.decode("", 150120035),
                StringDecoder.decode("", -1613544420),
                StringDecoder.decode("", -555486618),
                StringDecoder.decode("", 1574351339),
                StringDecoder.decode("", -573119363),
                StringDecoder.decode("", 461404396),
                StringDecoder.decode("", -962226059),
                StringDecoder.decode("", -1417673802),
                StringDecoder.decode("", 651594436),
                StringDecoder.decode("", 2105610300),
                StringDecoder.decode("", 1541944497),
                StringDecoder.decode("", 1639100843),
                StringDecoder.decode("", 206349637),
                StringDecoder.decode("", 42608344),
                StringDecoder.decode("", 1379866788),
                StringDecoder.decode("", -2121543924),
                StringDecoder.decode("", 1762412280),
                StringDecoder.decode("", -1929249330),
                StringDecoder.decode("", 2005260997),
                StringDecoder.decode("", -571476862),
                StringDecoder.decode("", -1883670579),
                StringDecoder.decode("", -1150224691),
                StringDecoder.decode("", -497880281),
                StringDecoder.decode("", 685963999),
                StringDecoder.decode("", -1418082083),
                StringDecoder.decode("", -1581348702),
                StringDecoder.decode("", 238721572),
                StringDecoder.decode("", -1674155610),
                StringDecoder.decode("", 1144766597),
                StringDecoder.decode("", -1932667896),
                StringDecoder.decode("", 1288397048),
                StringDecoder.decode("", -990524422),
                StringDecoder.decode("", -1149518235),
                StringDecoder.decode("", -1396274539),
                StringDecoder.decode("", -1885739434),
                StringDecoder.decode("", -2013819670),
                StringDecoder.decode("", -1795183734),
                StringDecoder.decode("", -1010823805),
                StringDecoder.decode("", 963316673),
                StringDecoder.decode("", 1653134666),
                StringDecoder.decode("", 900132411),
                StringDecoder.decode("", -762392800),
                StringDecoder.decode("", -369424160),
                StringDecoder.decode("", 362984121),
                StringDecoder.decode("", -2087726746),
                StringDecoder.decode("", -2039198203),
                StringDecoder.decode("", 414204792),
                StringDecoder.decode("", -1660236924),
                StringDecoder.decode("", -1647023199),
                StringDecoder.decode("", 4444945),
                StringDecoder.decode("", 1818889019),
                StringDecoder.decode("", -1713363028),
                StringDecoder.decode("", 1824617984),
                StringDecoder.decode("", -590865362),
                StringDecoder.decode("", -732469432),
                StringDecoder.decode("", 1111367361),
                StringDecoder.decode("", 1013807517),
                StringDecoder.decode("", -698630998),
                StringDecoder.decode("", 1100775559),
                StringDecoder.decode("", -1250761926),
                StringDecoder.decode("", -237819888),
                StringDecoder.decode("", 341445414),
                StringDecoder.decode("", 1430280893),
                StringDecoder.decode("", 2128121304),
                StringDecoder.decode("", 1085712490),
                StringDecoder.decode("", 581016167),
                StringDecoder.decode("", 225196536),
                StringDecoder.decode("", 1951385336),
                StringDecoder.decode("", 349112190),
                StringDecoder.decode("", -785398372),
                StringDecoder.decode("", -266021070),
                StringDecoder.decode("", 209483418),
                StringDecoder.decode("", -1765562158),
                StringDecoder.decode("", -1474915344),
                StringDecoder.decode("", -18029576),
                StringDecoder.decode("", -1060528356),
                StringDecoder.decode("", 299914098),
                StringDecoder.decode("", -75653626),
                StringDecoder.decode("", -2060680520),
                StringDecoder.decode("", 180479062),
                StringDecoder.decode("", 1935181392),
                StringDecoder.decode("", -771306063),
                StringDecoder.decode("", 2121713172),
                StringDecoder.decode("", 1762197973),
                StringDecoder.decode("", -768070514),
                StringDecoder.decode("", -987773591),
                StringDecoder.decode("", -1347422829),
                StringDecoder.decode("", 1767481491),
                StringDecoder.decode("", -356263786),
                StringDecoder.decode("", -1912551198),
                StringDecoder.decode("", -991304804),
                StringDecoder.decode("", 2063934910),
                StringDecoder.decode("", -899375565),
                StringDecoder.decode("", -602160781),
                StringDecoder.decode("", 617108541),
                StringDecoder.decode("", 1111878798),
                StringDecoder.decode("", 811316763),
                StringDecoder.decode("", 2107277633),
                StringDecoder.decode("", -2047809984),
                StringDecoder.decode("", -1254032592),
                StringDecoder.decode("", 2075873201),
                StringDecoder.decode("", 505476556),
                StringDecoder.decode("", -1224881137),
                StringDecoder.decode("", 514579403),
                StringDecoder.decode("", -617939214)
        };
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged; T is inferred as RuntimeException at the call site, which is why logError
        // need not declare anything.
        throw (T) thrown;
    }

    static {
        // Runs once when the class is loaded, before any constructor or static read of the table
        // can happen.
        initStrings();
    }
}
