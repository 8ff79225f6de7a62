package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.zip.ZipException;

interface ExtraFieldParsingBehavior
extends UnparseableExtraFieldBehavior {
    /**
     * Gives an empty field for the header id; fill then reads it from the data.
     */
    public ZipExtraField createExtraField(ZipShort headerId) throws IllegalAccessException, InstantiationException;

    /**
     * Parses length bytes from offset, taken from a local or a central header.
     */
    public ZipExtraField fill(ZipExtraField field, byte[] data, int offset, int length, boolean local) throws ZipException;
}
