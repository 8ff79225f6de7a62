package welsara;

import org.apache.commons.compress.archivers.dump.DumpArchiveConstants;

// The segment header of a tape record: its type, how many records follow and which of them are stored.
final class TapeSegmentHeader {
    private final DumpArchiveConstants.SEGMENT_TYPE headerType;
    private final int headerCount;
    private final byte[] present = new byte[512];

    private TapeSegmentHeader(byte[] record) {
        this.headerType = DumpArchiveConstants.SEGMENT_TYPE.find(TapeUtil.readInt(record, 0));
        this.headerCount = TapeUtil.readInt(record, 160);
        // Copies at most 512 presence bytes from offset 164. Flags past the header count stay
        // zero, so they read as holes.
        System.arraycopy(record, 164, this.present, 0, Math.min(this.headerCount, this.present.length));
    }

    static TapeSegmentHeader parse(byte[] record) {
        return new TapeSegmentHeader(record);
    }

    DumpArchiveConstants.SEGMENT_TYPE getHeaderType() {
        return this.headerType;
    }

    int getHeaderCount() {
        return this.headerCount;
    }

    // a hole: the record was not written to the tape
    boolean isSparseRecord(int index) {
        // Only the low bit of each flag counts. The index must be below 512, or the array access
        // throws.
        return (this.present[index] & 1) == 0;
    }
}
