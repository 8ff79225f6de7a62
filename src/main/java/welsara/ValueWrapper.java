package welsara;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A section of a YAML file: the values under one key, nested sections wrapped again.
 */
final class ValueWrapper implements ConfigSection {

    final Map<String, Object> value = new LinkedHashMap<>();

    ValueWrapper(Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            // Keys become text with String.valueOf, so a null key becomes "null". Keys with equal
            // text keep the later value.
            this.value.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
        }
    }

    static Object wrap(Object value) {
        // Nested maps are wrapped recursively, so every section is a ValueWrapper.
        return value instanceof Map ? new ValueWrapper((Map<?, ?>) value) : value;
    }

    @Override
    public Object getEntry(String key) {
        // Only the first dot splits: "a.b.c" finds section a, then looks up "b.c" inside it.
        int dot = key.indexOf('.');
        if (dot < 0) {
            return this.value.get(key);
        }

        ValueWrapper section = this.getSection(key.substring(0, dot));
        // A missing or non-section first part yields null, not an exception.
        return section != null ? section.getEntry(key.substring(dot + 1)) : null;
    }

    @Override
    public void set(String key, Object value) {
        int dot = key.indexOf('.');
        if (dot >= 0) {
            String name = key.substring(0, dot);
            ValueWrapper section = this.getSection(name);
            if (section == null) {
                // Setting null under a missing section does nothing, so a removal never creates
                // empty sections.
                if (value == null) {
                    return;
                }

                section = new ValueWrapper(new LinkedHashMap<>());
                // A key holding a plain value is replaced by the new section.
                this.value.put(name, section);
            }

            section.set(key.substring(dot + 1), value);
        } else if (value == null) {
            this.value.remove(key);
        } else {
            // A map value is wrapped, so later dotted lookups can walk into it.
            this.value.put(key, wrap(value));
        }
    }

    @Override
    public ValueWrapper getSection(String name) {
        Object entry = this.getEntry(name);
        return entry instanceof ValueWrapper ? (ValueWrapper) entry : null;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : this.value.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ValueWrapper) {
                for (String key : ((ValueWrapper) entry.getValue()).getKeys(true)) {
                    // Deep keys are joined by dots: {a: {b: 1}} yields "a" and "a.b".
                    keys.add(entry.getKey() + '.' + key);
                }
            }
        }

        return keys;
    }

    @Override
    public boolean contains(String key) {
        // A key stored with a null value counts as absent.
        return this.getEntry(key) != null;
    }

    @Override
    public boolean hasEntryByName(String key) {
        return this.getEntry(key) != null;
    }
}
