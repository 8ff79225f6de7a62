/*
 * Three helpers that bring a path to a required state on disk and return the same File for
 * chaining. Failures throw IOException through SneakyThrows, so callers need not declare it.
 */
package welsara;

import java.io.File;
import java.io.IOException;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

final class FileUtil {
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * An existing file is returned untouched; a false from createNewFile also covers a file
     * created elsewhere between the two calls.
     */
    @NotNull
    @SneakyThrows
    public static final File ensureFileExists(@NotNull File file) {
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException(strings[0] + file.getAbsolutePath());
        } else {
            return file;
        }
    }

    /**
     * A missing file counts as success; delete refuses non-empty directories.
     */
    @NotNull
    @SneakyThrows
    public static final File deleteFile(@NotNull File file) {
        if (file.exists() && !file.delete()) {
            throw new IOException(strings[1] + file.getAbsolutePath());
        } else {
            return file;
        }
    }

    /**
     * A plain file already at the path fails the second check even though mkdirs was skipped.
     */
    @NotNull
    @SneakyThrows
    public static final File ensureDirectoryExists(@NotNull File file) {
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException(strings[2] + file.getAbsolutePath());
        } else if (!file.isDirectory()) {
            throw new IOException(strings[3] + file.getAbsolutePath());
        } else {
            return file;
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 2041777571), StringDecoder.decode("", 465076678), StringDecoder.decode("", 1667413248), StringDecoder.decode("", -966297172)};
    }
}
