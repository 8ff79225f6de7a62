package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.zip.ZipException;

/**
 * Adds resource alignment to zip entries.
 */
class ResourceAlignmentExtraField implements ZipBufferSource {

    protected static final ZipShort HEADER_ID;
    protected static final int HEADER_LENGTH;

    static {
        PADDING_FLAG = 32768;
        HEADER_LENGTH = 2;
        HEADER_ID = new ZipShort(41246);
    }

    private short alignment;
    private boolean padded;
    private int dataLength;

    private static final int PADDING_FLAG;


    public ResourceAlignmentExtraField() {
        dataLength = 0;
    }

    @Override
    public ZipShort getInflater() {
        return HEADER_ID;
    }

    @Override
    public ZipShort getDeflater() {
        return new ZipShort(ResourceAlignmentExtraField.HEADER_LENGTH + dataLength);
    }

    @Override
    public ZipShort getSource() {
        return new ZipShort(ResourceAlignmentExtraField.HEADER_LENGTH);
    }

    @Override
    public byte[] getBuffer() {
        byte[] buffer = new byte[ResourceAlignmentExtraField.HEADER_LENGTH + dataLength];

        int flags = alignment;
        if (padded)
            flags |= PADDING_FLAG;

        ZipShort.putShort(flags, buffer, 0);
        return buffer;
    }

    @Override
    public byte[] getHeader() {
        int flags = alignment;
        if (padded)
            flags |= PADDING_FLAG;

        return ZipShort.getBytes(flags);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) throws ZipException {
        writeFully(buffer, offset, length);
        dataLength = length - ResourceAlignmentExtraField.HEADER_LENGTH;
    }

    @Override
    public void writeFully(byte[] buffer, int offset, int length) throws ZipException {
        if (length < ResourceAlignmentExtraField.HEADER_LENGTH) {
            throw new ZipException("Too short content for ResourceAlignmentExtraField (0xa11e): " + length);
        } else {
            int flags = ZipShort.getValue(buffer, offset);
            alignment = (short) (flags & 32767);
            padded = (flags & PADDING_FLAG) != 0;
        }
    }
}
