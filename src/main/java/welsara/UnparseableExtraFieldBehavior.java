package welsara;

import java.util.zip.ZipException;

interface UnparseableExtraFieldBehavior {
    /**
     * Chooses the field that stands in for extra-field data that failed to parse, or throws
     * instead.
     */
    ZipExtraField onUnparseableExtraField(byte[] data, int offset, int length, boolean local, int claimedLength) throws ZipException;
}
