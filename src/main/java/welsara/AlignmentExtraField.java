package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.zip.ZipException;

/**
 * Adds resource alignment to zip entries.
 */
class AlignmentExtraField implements ZipExtraField {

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


    public AlignmentExtraField() {
        dataLength = 0;
    }

    @Override
    public ZipShort getHeaderId() {
        return HEADER_ID;
    }

    @Override
    public ZipShort getLocalFileDataLength() {
        return new ZipShort(AlignmentExtraField.HEADER_LENGTH + dataLength);
    }

    @Override
    public ZipShort getCentralDirectoryLength() {
        return new ZipShort(AlignmentExtraField.HEADER_LENGTH);
    }

    @Override
    public byte[] getLocalFileDataData() {
        byte[] buffer = new byte[AlignmentExtraField.HEADER_LENGTH + dataLength];

        int flags = alignment;
        if (padded)
            flags |= PADDING_FLAG;

        ZipShort.putShort(flags, buffer, 0);
        return buffer;
    }

    @Override
    public byte[] getCentralDirectoryData() {
        int flags = alignment;
        if (padded)
            flags |= PADDING_FLAG;

        return ZipShort.getBytes(flags);
    }

    @Override
    public void parseFromLocalFileData(byte[] buffer, int offset, int length) throws ZipException {
        parseFromCentralDirectoryData(buffer, offset, length);
        dataLength = length - AlignmentExtraField.HEADER_LENGTH;
    }

    @Override
    public void parseFromCentralDirectoryData(byte[] buffer, int offset, int length) throws ZipException {
        if (length < AlignmentExtraField.HEADER_LENGTH) {
            throw new ZipException("Too short content for ResourceAlignmentExtraField (0xa11e): " + length);
        } else {
            int flags = ZipShort.getValue(buffer, offset);
            alignment = (short) (flags & 32767);
            padded = (flags & PADDING_FLAG) != 0;
        }
    }
}
