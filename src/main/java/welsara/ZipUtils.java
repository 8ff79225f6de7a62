package welsara;

import java.util.Arrays;
import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipLong;
import org.apache.commons.compress.archivers.zip.ZipMethod;

/**
 * ZIP utilities.
 */
abstract class ZipUtils {
    private static final byte[] TABLE = ZipLong.getBytes(8448L);

    /**
     * Reverses the given array in place.
     *
     * @param bs the array to reverse
     * @return the same array, reversed
     */
    public static final byte[] reverse(byte[] bs) {
        final int lastPos = bs.length - 1;
        for (int i = 0; i < bs.length / 2; i++) {
            byte temp = bs[i];
            bs[i] = bs[lastPos - i];
            bs[lastPos - i] = temp;
        }
        return bs;
    }

    /**
     * Converts a signed byte into its unsigned int value.
     *
     * @return the value in the range [0,255].
     */
    public static final int toUnsigned(byte b) {
        return b >= 0 ? b : 256 + b;
    }

    public static final byte toByte(int i) {
        if (i > 255 || i < 0) {
            throw new IllegalArgumentException(
                    "Can only convert non-negative integers between [0,255] to byte: [" + i + "]");
        }
        if (i < 128) {
            return (byte) i;
        }
        return (byte) (i - 256);
    }

    /**
     * Creates a new byte array of the same size as the given array and copies all
     * values from the given array to the new array. The given array may be {null},
     * then the return value will be {null} too.
     *
     * @param array the byte array to copy
     * @return the created copy or {null}, if the given array is {null}.
     */
    static final byte[] copy(byte[] array) {
        if (array != null) {
            return Arrays.copyOf(array, array.length);
        }

        return null;
    }

    /**
     * Whether an entry has none of the flags this implementation does not support.
     */
    private static final boolean hasNoFlags(
            ZipArchiveEntry zipEntry) {
        return !zipEntry.getGeneralPurposeBit().usesEncryption();
    }

    /**
     * Whether an entry uses a compression method supported by this implementation.
     */
    private static final boolean isSupportedMethod(ZipArchiveEntry zipEntry) {
        return zipEntry.getMethod() == ZipMethod.STORED.getCode() ||
                zipEntry.getMethod() == ZipMethod.UNSHRINKING.getCode() ||
                zipEntry.getMethod() == ZipMethod.IMPLODING.getCode() ||
                zipEntry.getMethod() == ZipMethod.DEFLATED.getCode() ||
                zipEntry.getMethod() == ZipMethod.ENHANCED_DEFLATED.getCode() ||
                zipEntry.getMethod() == ZipMethod.BZIP2.getCode();
    }

    static final void checkSupported(
            ZipArchiveEntry zipEntry) throws UnsupportedZipFeatureException {
        if (!hasNoFlags(zipEntry)) {
            throw new UnsupportedZipFeatureException(UnsupportedZipFeatureException.Feature.ENCRYPTION, zipEntry);
        }
        if (!isSupportedMethod(zipEntry)) {
            ZipMethod zM = ZipMethod.getMethodByCode(zipEntry.getMethod());
            if (zM == null) {
                throw new UnsupportedZipFeatureException(UnsupportedZipFeatureException.Feature.METHOD,
                        zipEntry);
            }
            throw new UnsupportedZipFeatureException(zM, zipEntry);
        }
    }
}
