package welsara;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Keyed values of a configuration section; keys are paths with '.' between the section names.
 */
interface Node {

    @Nullable Object getEntry(String key);

    void set(String key, @Nullable Object value);

    Set<String> getKeys(boolean deep);

    boolean contains(String key);

    boolean hasEntryByName(String key);

    /**
     * Any non-null value gives its toString, so 5 gives "5". Only a missing or null entry gives
     * the default.
     */
    default String getString(String key, String defaultValue) {
        Object value = this.getEntry(key);
        return value != null ? value.toString() : defaultValue;
    }

    default int getInt(String key, int defaultValue) {
        Object value = this.getEntry(key);
        // Only Numbers count. 3.9 gives 3, and the string "5" gives the default.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    default long getLong(String key, long defaultValue) {
        Object value = this.getEntry(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    default boolean getBoolean(String key, boolean defaultValue) {
        Object value = this.getEntry(key);
        // Only a real Boolean counts. The string "true" gives the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    default @Nullable List getList(String key) {
        Object value = this.getEntry(key);
        // Anything other than a List gives null, not an empty list.
        return value instanceof List ? (List) value : null;
    }
}
