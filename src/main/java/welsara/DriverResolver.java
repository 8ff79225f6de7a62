/*
 * Classifies and normalizes database driver names, and loads a JDBC Driver from a jar file after
 * comparing its checksum. Each name test switches on String.hashCode and then confirms with equals
 * against an entry of messages, so a string that only shares a hash is not treated as a match. The
 * default database, driver and URL names come from DatabaseManager's static defaults. loadDriver
 * returns null for a missing file and deletes a file whose digest differs from the expected one.
 * It loads the class in a fresh URLClassLoader whose parent is the loader of java.sql.Driver.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.io.FilesKt;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

final class DriverResolver {
    private static String[] messages;

    static {
        initStrings();
    }

    public final String getDatabaseName() {
        return DatabaseManager.defaultDatabase();
    }

    public final String getDriverName() {
        return DatabaseManager.defaultDriver();
    }

    public final String getUrlName() {
        return DatabaseManager.defaultUrl();
    }

    /**
     * Only the exact strings in messages[0] and messages[1] return true. The comparison is
     * case-sensitive, so the same name in a different case returns false.
     */
    public final boolean isMySqlDriver(@NotNull String driverName) {
        switch (driverName.hashCode()) {
            case 104382626: {
                if (driverName.equals(messages[1])) return true;
                return false;
            }
            case 839186932: {
                if (driverName.equals(messages[0])) return true;
                return false;
            }
        }
        return false;
    }

    /**
     * An inverted membership test: the exact strings in messages[4] and messages[5] return false
     * and every other string returns true, so an unknown name counts as a server driver.
     */
    public final boolean isServerDriver(@NotNull String driverName) {
        switch (driverName.hashCode()) {
            case -894935028: {
                if (driverName.equals(messages[4])) return false;
                return true;
            }
            case 3274: {
                if (driverName.equals(messages[5])) return false;
                return true;
            }
        }
        return true;
    }

    // The drivers that keep the database in a local file.
    public final boolean isEmbedded(@NotNull String driverName) {
        return !this.isServerDriver(driverName);
    }

    /**
     * Returns null only when the file does not exist. Every other failure, checked or unchecked,
     * leaves through rethrow as an undeclared throwable.
     */
    public final Driver loadDriver(@NotNull DriverInfo driverInfo, @NotNull File file) {
        try {
            if (!file.exists()) {
                return null;
            }
            String checksum = DebugLogger.CHECKSUMS.digest(FilesKt.readBytes(file));
            // A null expected checksum skips the comparison. A non-null checksum that differs
            // causes the file to be deleted before ChecksumMismatchException is thrown, so the
            // next call finds no file and returns null.
            if (driverInfo.getChecksum() != null && !Preconditions.areEqual((Object) driverInfo.getChecksum(), (Object) checksum)) {
                file.delete();
                throw new ChecksumMismatchException(file, driverInfo.getChecksum(), checksum);
            }
            // Using Driver's own loader as the parent lets the loaded class see the same
            // java.sql.Driver type, so the cast below can succeed. The class needs a public
            // no-argument constructor.
            Object driver = new URLClassLoader(new URL[]{file.toURI().toURL()}, Driver.class.getClassLoader())
                    .loadClass(driverInfo.getClassName()).getConstructor().newInstance();
            if (driver == null) {
                throw new NullPointerException(messages[6]);
            }
            return (Driver) driver;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Lower-cases the name with Locale.ENGLISH so matching does not depend on the default locale,
     * then maps each of five known lower-case names to its replacement string. Any other name is
     * returned unchanged, in its original case.
     */
    public final String resolveAlias(@NotNull String driverName) {
        Locale locale = Locale.ENGLISH;
        // Checked before toLowerCase so a null name fails with messages[7] rather than a bare
        // NullPointerException.
        if (driverName == null) {
            throw new NullPointerException(messages[7]);
        }
        String lowerCaseName = driverName.toLowerCase(locale);
        // Each case still checks equals because different strings can share a hash code. A hash
        // match with the wrong string returns the original name.
        switch (lowerCaseName.hashCode()) {
            case -894935028: {
                if (lowerCaseName.equals(messages[9])) return messages[16];
                return driverName;
            }
            case 3274: {
                if (lowerCaseName.equals(messages[11])) return messages[17];
                return driverName;
            }
            case 104382626: {
                if (lowerCaseName.equals(messages[10])) return messages[13];
                return driverName;
            }
            case 106616951: {
                if (lowerCaseName.equals(messages[12])) return messages[15];
                return driverName;
            }
            case 839186932: {
                if (lowerCaseName.equals(messages[8])) return messages[14];
                return driverName;
            }
        }
        return driverName;
    }

    private DriverResolver() {
    }

    public DriverResolver(DefaultConstructorMarker defaultArgs) {
        this();
    }

    private static final void initStrings() {
        messages = new String[]{StringDecoder.decode("", 1984426771),
                StringDecoder.decode("", -1908477789), StringDecoder.decode("", -999296783),
                StringDecoder.decode("", -1427758475),
                StringDecoder.decode("", 1122963639), StringDecoder.decode("", 105177251),
                StringDecoder.decode("", 1182958613), StringDecoder.decode("", 978080336),
                StringDecoder.decode("", 588177804),
                StringDecoder.decode("", -2128344131),
                StringDecoder.decode("", -1158958459), StringDecoder.decode("", 1033803126),
                StringDecoder.decode("", 149466860), StringDecoder.decode("", 1813149656),
                StringDecoder.decode("", 1933615368),
                StringDecoder.decode("", 453630443),
                StringDecoder.decode("", -1926201682), StringDecoder.decode("", -117608282)};
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...), and the method never
        // returns normally.
        throw (T) thrown;
    }
}
