/*
 * Immutable value holding a label, a PunishmentType, a nested map and a flat map of TemplateSteps,
 * an ordered step list and a long window. It also holds a mutable, insertion-ordered map that
 * gives each PunishmentTemplate a float weight. itemAt, reached through getStep, clamps a level to
 * the ends of the step list. getTokensById rebuilds a lookup from each weighted template's kind
 * byte on every call. equals, hashCode and toString use only the six constructor values and ignore
 * the weights.
 */
package welsara;


import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class TableRecord {
    @NotNull
    private final String label;
    @NotNull
    private final PunishmentType kind;
    @NotNull
    private final Map<String, Map<String, TemplateStep>> props;
    @NotNull
    private final Map<String, TemplateStep> extra;
    @NotNull
    private final List<TemplateStep> items;
    private final long window;
    // Points each step type adds on this track, in the configured order.
    @NotNull
    private final Map<PunishmentTemplate, Float> weights = new LinkedHashMap<>();
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Clamps like PunishmentTemplate.elementAt but has no fallback. With four items, index 9 gives
     * the last item and -2 gives the first. With no items, every index makes CollectionsKt.last or
     * first throw NoSuchElementException.
     */
    public final TemplateStep itemAt(int index) {
        return index >= this.items.size()
                ? (TemplateStep)CollectionsKt.last(this.items)
                : (index < 0 ? (TemplateStep)CollectionsKt.first(this.items) : this.items.get(index));
    }

    public final TemplateStep getStep(int level) {
        return this.itemAt(level);
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    @NotNull
    public final PunishmentType getKind() {
        return this.kind;
    }

    @NotNull
    public final Map<String, Map<String, TemplateStep>> getProps() {
        return this.props;
    }

    @NotNull
    public final Map<String, TemplateStep> getExtra() {
        return this.extra;
    }

    @NotNull
    public final List<TemplateStep> getItems() {
        return this.items;
    }

    public final long getWindow() {
        return this.window;
    }

    /**
     * Keeps the given maps and list as they are; the raw casts only drop the wildcard types.
     * weights starts out empty.
     */
    public TableRecord(@NotNull String label, @NotNull PunishmentType kind, @NotNull Map<String, ? extends Map<String, ? extends TemplateStep>> props, @NotNull Map<String, ? extends TemplateStep> extra, @NotNull List<? extends TemplateStep> items, long window) {
        this.label = label;
        this.kind = kind;
        this.props = (Map)props;
        this.extra = (Map)extra;
        this.items = (List)items;
        this.window = window;
    }

    @NotNull
    public final Map getWeights() {
        // Returns the live map, so putting into it changes what getTokensById returns. The raw
        // return type discards the key and value types.
        return this.weights;
    }

    // The weighted tokens keyed by their stored code.
    @NotNull
    public final Map<Byte, PunishmentTemplate> getTokensById() {
        // Builds a new map on each call, in weights order. Templates that share a kind collide: if
        // A and then B both have kind 3, key 3 maps to B but keeps A's position.
        Map<Byte, PunishmentTemplate> tokens = new LinkedHashMap<>();
        for (PunishmentTemplate token : this.weights.keySet()) {
            tokens.put(token.getKind(), token);
        }
        return tokens;
    }

    public TableRecord(@NotNull String label, @NotNull PunishmentType kind, @NotNull Map<String, ? extends Map<String, ? extends TemplateStep>> props, @NotNull Map<String, ? extends TemplateStep> extra, @NotNull List<? extends TemplateStep> items, long window, @NotNull Map<PunishmentTemplate, Float> weights) {
        // Copies the given entries into this record's own map in their iteration order. Later
        // changes to the argument map do not reach this record.
        this(label, kind, props, extra, items, window);
        this.weights.putAll(weights);
    }

    @NotNull
    public String toString() {
        // strings[0] to strings[6] separate the six fields. weights is not printed.
        return strings[0] + this.label + strings[1] + this.kind + strings[2] + this.props + strings[3] + this.extra + strings[4] + this.items + strings[5] + this.window + strings[6];
    }

    @Override
    public int hashCode() {
        // Folds the six constructor fields with multiplier 31, counting nulls as 0, to match what
        // equals compares. weights is excluded.
        int result = this.label != null ? this.label.hashCode() : 0;
        result = result * 31 + (this.kind != null ? this.kind.hashCode() : 0);
        result = result * 31 + (this.props != null ? this.props.hashCode() : 0);
        result = result * 31 + (this.extra != null ? this.extra.hashCode() : 0);
        result = result * 31 + (this.items != null ? this.items.hashCode() : 0);
        result = result * 31 + Long.hashCode(this.window);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof TableRecord) {
                TableRecord that = (TableRecord)other;

                if (Preconditions.areEqual((Object)this.label, (Object)that.label)
                        && Preconditions.areEqual(this.kind, that.kind)
                        && Preconditions.areEqual(this.props, that.props)
                        && Preconditions.areEqual(this.extra, that.extra)
                        && Preconditions.areEqual(this.items, that.items)
                        && this.window == that.window) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    /**
     * Called once from the static initializer. Its seven entries are the separators that toString
     * uses.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 2069722103), StringDecoder.decode("", 808027682), StringDecoder.decode("", 1585422498), StringDecoder.decode("", -886858044), StringDecoder.decode("", 217883140), StringDecoder.decode("", 276701030), StringDecoder.decode("", 1636818674)};
    }
}
