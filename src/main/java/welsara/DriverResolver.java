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

    public final boolean isSupportedDriver(@NotNull String string) {
        String string2 = string;
        switch (string2.hashCode()) {
            case 104382626: {
                if (string2.equals(messages[1])) return true;
                return false;
            }
            case 839186932: {
                if (string2.equals(messages[0])) return true;
                return false;
            }
        }
        return false;
    }

    public final boolean isUnsupportedDriver(@NotNull String string) {
        String string2 = string;
        switch (string2.hashCode()) {
            case -894935028: {
                if (string2.equals(messages[4])) return false;
                return true;
            }
            case 3274: {
                if (string2.equals(messages[5])) return false;
                return true;
            }
        }
        return true;
    }

    // The drivers that keep the database in a local file.
    public final boolean isEmbedded(@NotNull String string) {
        return !this.isUnsupportedDriver(string);
    }

    public final Driver loadDriver(@NotNull DriverInfo driverInfo, @NotNull File file) {
        try {
            if (!file.exists()) {
                return null;
            }
            String string = DebugLogger.CHECKSUMS.digest(FilesKt.readBytes(file));
            if (driverInfo.getChecksum() != null && !Preconditions.areEqual((Object) driverInfo.getChecksum(), (Object) string)) {
                file.delete();
                throw (Throwable) new ChecksumMismatchException(file, driverInfo.getChecksum(), string);
            }
            Object object = new URLClassLoader(new URL[]{file.toURI().toURL()}, Driver.class.getClassLoader())
                    .loadClass(driverInfo.getClassName()).getConstructor().newInstance();
            if (object == null) {
                throw new NullPointerException(messages[6]);
            }
            return (Driver) object;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final String resolveAlias(@NotNull String string) {
        String string3 = string;
        Locale locale = Locale.ENGLISH;
        if (string3 == null) {
            throw new NullPointerException(messages[7]);
        }
        String string4 = string3.toLowerCase(locale);
        switch (string4.hashCode()) {
            case -894935028: {
                if (string4.equals(messages[9])) return messages[16];
                return string;
            }
            case 3274: {
                if (string4.equals(messages[11])) return messages[17];
                return string;
            }
            case 104382626: {
                if (string4.equals(messages[10])) return messages[13];
                return string;
            }
            case 106616951: {
                if (string4.equals(messages[12])) return messages[15];
                return string;
            }
            case 839186932: {
                if (string4.equals(messages[8])) return messages[14];
                return string;
            }
        }
        return string;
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
        throw (T) thrown;
    }
}
