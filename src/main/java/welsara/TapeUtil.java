package welsara;

import org.apache.commons.compress.archivers.dump.DumpArchiveConstants;

// Helpers for the 1024-byte header records of a dump tape (little-endian ints).
final class TapeUtil {
    private TapeUtil() {
    }

    // a header record carries the NFS magic at 24, and all its ints sum up to the fixed checksum
    static boolean verify(byte[] record) {
        if (readInt(record, 24) != DumpArchiveConstants.NFS_MAGIC) {
            return false;
        }
        // Int addition wraps on overflow, so the sum is compared with the checksum modulo 2^32.
        int sum = 0;
        for (int i = 0; i < DumpArchiveConstants.TP_SIZE; i += 4) {
            sum += readInt(record, i);
        }
        return sum == DumpArchiveConstants.CHECKSUM;
    }

    static int readInt(byte[] record, int offset) {
        // Little-endian: bytes 01 02 03 04 read as 0x04030201.
        return (record[offset] & 0xff) | (record[offset + 1] & 0xff) << 8
            | (record[offset + 2] & 0xff) << 16 | (record[offset + 3] & 0xff) << 24;
    }
}
