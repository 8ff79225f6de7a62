/*
 * Encodes and decodes a zip extra field whose 16-bit value packs an alignment into the low 15 bits
 * and an allow-method-change flag into the top bit. The local copy writes that value followed by
 * zero-filled padding, while the central-directory copy writes only the two bytes. Parsing local
 * data reuses the central-directory parse and then records the remaining length as padding.
 */
package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.zip.ZipException;

/**
 * Adds resource alignment to zip entries.
 */
class ResourceAlignmentExtraField implements ZipExtraField {

    protected static final ZipShort HEADER_ID;
    protected static final int BASE_SIZE;

    static {
        // Top bit of the 16-bit value; the alignment occupies the 15 bits below it.
        ALLOW_METHOD_MESSAGE_CHANGE_FLAG = 32768;
        BASE_SIZE = 2;
        HEADER_ID = new ZipShort(41246);
    }

    private short alignment;
    private boolean allowMethodChange;
    private int padding;

    private static final int ALLOW_METHOD_MESSAGE_CHANGE_FLAG;


    public ResourceAlignmentExtraField() {
        padding = 0;
    }

    @Override
    public ZipShort getHeaderId() {
        return HEADER_ID;
    }

    @Override
    public ZipShort getLocalFileDataLength() {
        // The declared length includes the padding, so padding 3 gives a length of 5.
        return new ZipShort(ResourceAlignmentExtraField.BASE_SIZE + padding);
    }

    @Override
    public ZipShort getCentralDirectoryLength() {
        return new ZipShort(ResourceAlignmentExtraField.BASE_SIZE);
    }

    @Override
    public byte[] getLocalFileDataData() {
        // Only the first two bytes are written, so the padding bytes that follow stay zero.
        byte[] buffer = new byte[ResourceAlignmentExtraField.BASE_SIZE + padding];

        int flags = alignment;
        if (allowMethodChange)
            flags |= ALLOW_METHOD_MESSAGE_CHANGE_FLAG;

        ZipShort.putShort(flags, buffer, 0);
        return buffer;
    }

    @Override
    public byte[] getCentralDirectoryData() {
        int flags = alignment;
        if (allowMethodChange)
            flags |= ALLOW_METHOD_MESSAGE_CHANGE_FLAG;

        return ZipShort.getBytes(flags);
    }

    @Override
    public void parseFromLocalFileData(byte[] buffer, int offset, int length) throws ZipException {
        parseFromCentralDirectoryData(buffer, offset, length);
        // Runs after the shared parse, so an input shorter than the base size throws before the
        // padding could go negative.
        padding = length - ResourceAlignmentExtraField.BASE_SIZE;
    }

    @Override
    public void parseFromCentralDirectoryData(byte[] buffer, int offset, int length) throws ZipException {
        if (length < ResourceAlignmentExtraField.BASE_SIZE) {
            throw new ZipException("Too short content for ResourceAlignmentExtraField (0xa11e): " + length);
        } else {
            int flags = ZipShort.getValue(buffer, offset);
            // Masking with 32767 strips the flag bit, so a value of 32772 yields alignment 4 with
            // the flag set.
            alignment = (short) (flags & 32767);
            allowMethodChange = (flags & ALLOW_METHOD_MESSAGE_CHANGE_FLAG) != 0;
        }
    }
}
