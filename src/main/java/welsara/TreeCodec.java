/*
 * Abstract codec that turns a TreeNode into text written to a Writer, and reads it back from a
 * Reader or a String. The WithDefault variants take a fallback tree and may return null. forClass
 * looks up a codec by exact Class in a private static map and returns null when no codec is
 * stored.
 */
package welsara;

import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class TreeCodec {
    private static final Map<Class<?>, TreeCodec> registry = new HashMap();

    public TreeCodec() {
    }

    @Nullable
    public static TreeCodec forClass(@NotNull Class<?> type) {
        return registry.get(type);
    }

    public abstract void write(@NotNull TreeNode value, @NotNull Writer writer);

    @NotNull
    public abstract TreeNode read(@NotNull Reader reader);

    @Nullable
    public abstract TreeNode readWithDefault(@NotNull Reader reader, @Nullable TreeNode defaultTree);

    @NotNull
    public abstract TreeNode parse(@NotNull String string);

    @Nullable
    public abstract TreeNode parseWithDefault(@NotNull String string, @Nullable TreeNode defaultTree);
}
