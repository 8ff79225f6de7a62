/*
 * Immutable value holding one punishment template: a byte kind, a name, a PunishmentType, a
 * fallback TemplateStep, a flag, an ordered list of steps and a timestamp. It also holds a
 * TemplateSettings object created with the instance. elementAt turns a level number into a step by
 * clamping it to the ends of the list, and it falls back when the list is empty; getLevel and
 * getStep both use it. Several getters are aliases of the same field. equals, hashCode and
 * toString cover the seven constructor values but not settings.
 */
package welsara;


import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

final class PunishmentTemplate {
    /**
     * Compared and hashed as a signed byte. toString prints it through UnsignedBytes.asString.
     */
    private final byte kind;
    private final String name;
    private final PunishmentType type;
    /**
     * elementAt returns this whenever elements is empty, whatever the index.
     */
    private final TemplateStep fallback;
    private final boolean flag;
    /**
     * Stored as passed, with no copy made here, so later changes to the caller's list show through
     * elementAt and getElements.
     */
    private final List<TemplateStep> elements;
    private final long timestamp;
    protected static final byte NO_KIND;
    protected static final int NO_INDEX;
    protected static final PunishmentTemplateCompanion Companion;
    private static String[] strings;

    static {
        // NO_INDEX and NO_KIND are both -1. Passed to elementAt on a non-empty list, NO_INDEX
        // lands on the first element.
        NO_INDEX = -1;
        NO_KIND = -1;
        // strings is filled before the Companion instance is created.
        initStrings();
        Companion = new PunishmentTemplateCompanion(null);
    }

    /**
     * Example with three elements: index 1 gives elements.get(1), index 7 gives the last element
     * and index -3 gives the first. With no elements, every index gives fallback. Only an empty
     * list ever reaches fallback.
     */
    public final TemplateStep elementAt(int index) {
        return this.elements.isEmpty()
                ? this.fallback
                : (index >= this.elements.size()
                        ? (TemplateStep)CollectionsKt.last(this.elements)
                        : (index < 0 ? (TemplateStep)CollectionsKt.first(this.elements) : this.elements.get(index)));
    }

    // Set by the template loader; no permission until then
    private final TemplateSettings settings = new TemplateSettings(null);

    /**
     * Returns the instance created together with this template. It plays no part in equals or
     * hashCode.
     */
    public final TemplateSettings getSettings() {
        return this.settings;
    }

    // Names the punish command calls these by
    public final byte getId() {
        // Returns the same value as getKind.
        return this.kind;
    }

    /**
     * Returns the fallback field, as getDefaults and getFallback also do.
     */
    public final TemplateStep getDefaultLevel() {
        return this.fallback;
    }

    /**
     * getLevel and getStep perform the same lookup and follow the clamping rules of elementAt.
     */
    public final TemplateStep getLevel(int index) {
        return this.elementAt(index);
    }

    /**
     * Returns the elements list itself, the same object that getElements returns.
     */
    public final List<TemplateStep> getLevels() {
        return this.elements;
    }

    /**
     * Alias of getType.
     */
    public final PunishmentType getGroup() {
        return this.type;
    }

    // The step for a level (see elementAt)
    public final TemplateStep getStep(int level) {
        return this.elementAt(level);
    }

    public final TemplateStep getDefaults() {
        return this.fallback;
    }

    public final byte getKind() {
        return this.kind;
    }

    public final String getName() {
        return this.name;
    }

    public final PunishmentType getType() {
        return this.type;
    }

    public final TemplateStep getFallback() {
        return this.fallback;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    public final List<TemplateStep> getElements() {
        return this.elements;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Assigns the fields directly, with no null or range checks.
     */
    private PunishmentTemplate(byte kind, String name, PunishmentType type, TemplateStep fallback, boolean flag, List<TemplateStep> elements, long timestamp) {
        this.kind = kind;
        this.name = name;
        this.type = type;
        this.fallback = fallback;
        this.flag = flag;
        this.elements = elements;
        this.timestamp = timestamp;
    }

    /**
     * The DefaultConstructorMarker argument is ignored and can be null. This overload only
     * delegates to the private constructor.
     */
    public PunishmentTemplate(byte kind, String name, PunishmentType type, TemplateStep fallback, boolean flag, List<TemplateStep> elements, long timestamp, DefaultConstructorMarker marker) {
        this(kind, name, type, fallback, flag, elements, timestamp);
    }

    @Override
    public String toString() {
        // strings[0] to strings[7] surround the seven fields in order, so the table must keep
        // eight entries.
        return strings[0]
                + UnsignedBytes.asString(this.kind)
                + strings[1]
                + this.name
                + strings[2]
                + this.type
                + strings[3]
                + this.fallback
                + strings[4]
                + this.flag
                + strings[5]
                + this.elements
                + strings[6]
                + this.timestamp
                + strings[7];
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields that equals compares, using multiplier 31. A null name,
        // type, fallback or elements counts as 0, and the flag counts as 1 or 0. settings is left
        // out, so templates that are equal hash alike.
        int result = Byte.hashCode(this.kind);
        result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + (this.fallback != null ? this.fallback.hashCode() : 0);
        boolean v = this.flag;
        if (v) {
            v = true;
        }

        int flagBits = v ? 1 : 0;
        result = result * 31 + flagBits;
        result = result * 31 + (this.elements != null ? this.elements.hashCode() : 0);
        result = result * 31 + Long.hashCode(this.timestamp);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once. Otherwise the other object must be a
        // PunishmentTemplate matching on all seven fields, with Preconditions.areEqual used for
        // the object fields.
        if (this != other) {
            if (other instanceof PunishmentTemplate) {
                PunishmentTemplate that = (PunishmentTemplate)other;
                if (this.kind == that.kind
                        && Preconditions.areEqual((Object)this.name, (Object)that.name)
                        && Preconditions.areEqual(this.type, that.type)
                        && Preconditions.areEqual(this.fallback, that.fallback)
                        && this.flag == that.flag
                        && Preconditions.areEqual(this.elements, that.elements)
                        && this.timestamp == that.timestamp) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    /**
     * Called once from the static initializer. Its eight positions are the separators that
     * toString depends on.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1367382471),
                StringDecoder.decode("", -1784493052),
                StringDecoder.decode("", -1249027887),
                StringDecoder.decode("", -1148821488),
                StringDecoder.decode("", 1269278730),
                StringDecoder.decode("", -1993814271),
                StringDecoder.decode("", -1922355436),
                StringDecoder.decode("", 1197464610)};
    }
}
