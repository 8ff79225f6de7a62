package welsara;

import org.apache.commons.compress.archivers.zip.AbstractUnicodeExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

/**
 * Info-ZIP Unicode Path Extra Field.
 */
class UnicodePathExtraField extends AbstractUnicodeExtraField {

    /**
     * Info-ZIP Unicode Path Extra Field (0x7075).
     */
    protected static final ZipShort HEADER_ID = new ZipShort(0x7075);

    /**
     * Zero-arg constructor for this class.
     */
    public UnicodePathExtraField() {

    }

    /**
     * Get the extra field id.
     *
     * @return the id.
     */
    @Override
    public ZipShort getHeaderId() {
        return HEADER_ID;
    }
}
