package welsara;

import org.apache.commons.compress.archivers.zip.ZipEncoding;

// The volume header (first record of the tape): records per block and whether blocks are compressed.
final class TapeSummary {
    private final int blockSize;
    private final boolean compressed;

    TapeSummary(byte[] record, ZipEncoding encoding) {
        // Read from offset 896 of the first tape record.
        this.blockSize = TapeUtil.readInt(record, 896);
        // Bit 0x80 of the flags int at 888 marks compressed blocks. The encoding argument is not
        // read.
        this.compressed = (TapeUtil.readInt(record, 888) & 0x80) != 0;
    }

    int getBlockSize() {
        return this.blockSize;
    }

    boolean isCompressed() {
        return this.compressed;
    }
}
