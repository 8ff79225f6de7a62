package welsara;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import org.apache.commons.compress.archivers.dump.DumpArchiveConstants;
import org.apache.commons.compress.archivers.dump.ShortFileException;
import org.apache.commons.compress.archivers.dump.UnsupportedCompressionAlgorithmException;

// Reads a dump tape record by record. The tape is written in blocks of several records; once the volume
// header says so, every block after the first may start with a 4-byte word: bit 0 = compressed,
// bits 1-3 = method, bits 4-31 = stored length.
final class TapeInputStream {
    private static final int RECORD_SIZE = DumpArchiveConstants.TP_SIZE;
    private final InputStream in;
    private byte[] block = new byte[RECORD_SIZE];
    /**
     * Starting at the end of an empty one-record block makes the first read fetch a block.
     */
    private int blockPos = RECORD_SIZE;
    private boolean compressed;
    private long bytesRead;

    TapeInputStream(InputStream in) {
        this.in = in;
    }

    // the first record was read on its own; fetch the rest of its block and use the real block size from now on
    void resetBlockSize(int recordsPerBlock, boolean compressed) throws IOException {
        // The first record stays at the start of the larger block, and blockPos stays past it, so
        // the next read returns the second record.
        byte[] first = this.block;
        this.block = new byte[recordsPerBlock * RECORD_SIZE];
        System.arraycopy(first, 0, this.block, 0, RECORD_SIZE);
        // A tape too short to fill its first block raises a ShortFileException rather than
        // counting as the end.
        if (!this.readFully(this.block, RECORD_SIZE, this.block.length - RECORD_SIZE)) {
            throw new ShortFileException();
        }
        this.blockPos = RECORD_SIZE;
        this.compressed = compressed;
    }

    byte[] readRecord() throws IOException {
        byte[] record = new byte[RECORD_SIZE];
        if (this.read(record, 0, RECORD_SIZE) != RECORD_SIZE) {
            throw new ShortFileException();
        }
        return record;
    }

    int read(byte[] dest, int off, int len) throws IOException {
        int done = 0;
        while (done < len) {
            // Data already copied is returned before the end is reported; -1 comes back only when
            // nothing was copied.
            if (this.blockPos == this.block.length && !this.nextBlock()) {
                return done == 0 ? -1 : done;
            }
            int n = Math.min(len - done, this.block.length - this.blockPos);
            System.arraycopy(this.block, this.blockPos, dest, off + done, n);
            this.blockPos += n;
            done += n;
        }
        return done;
    }

    // -1 when the tape ends first
    long skip(long len) throws IOException {
        long done = 0L;
        while (done < len) {
            if (this.blockPos == this.block.length && !this.nextBlock()) {
                return -1L;
            }
            // Skipped bytes are never copied. The cast cannot overflow, because n is at most the
            // room left in the block.
            int n = (int)Math.min(len - done, (long)(this.block.length - this.blockPos));
            this.blockPos += n;
            done += n;
        }
        return done;
    }

    long getBytesRead() {
        return this.bytesRead;
    }

    void close() throws IOException {
        this.in.close();
    }

    // false at the clean end of the tape
    private boolean nextBlock() throws IOException {
        if (!this.compressed) {
            if (!this.readFully(this.block, 0, this.block.length)) {
                return false;
            }
        } else {
            byte[] word = new byte[4];
            if (!this.readFully(word, 0, 4)) {
                return false;
            }
            // The length is taken with an unsigned shift, so a set bit 31 gives a large length
            // instead of a negative array size.
            int header = TapeUtil.readInt(word, 0);
            // A block left uncompressed on a compressed tape still has its header word, and the
            // full block follows it.
            if ((header & 1) == 0) {
                if (!this.readFully(this.block, 0, this.block.length)) {
                    throw new ShortFileException();
                }
            } else {
                byte[] packed = new byte[header >>> 4];
                if (!this.readFully(packed, 0, packed.length)) {
                    throw new ShortFileException();
                }
                // Only zlib is read; any other method code is rejected.
                DumpArchiveConstants.COMPRESSION_TYPE method = DumpArchiveConstants.COMPRESSION_TYPE.find(header >> 1 & 7);
                if (method != DumpArchiveConstants.COMPRESSION_TYPE.ZLIB) {
                    throw new UnsupportedCompressionAlgorithmException();
                }
                Inflater inflater = new Inflater();
                try {
                    inflater.setInput(packed);
                    // The inflated data must fill the block exactly; a shorter result means a
                    // damaged block.
                    if (inflater.inflate(this.block) != this.block.length) {
                        throw new ShortFileException();
                    }
                } catch (DataFormatException e) {
                    throw new InvalidFormatException();
                } finally {
                    // end() frees the native zlib memory, even when inflation fails.
                    inflater.end();
                }
            }
        }
        this.blockPos = 0;
        return true;
    }

    // false if the stream ends before the first byte, ShortFileException if it ends part way
    private boolean readFully(byte[] dest, int off, int len) throws IOException {
        int done = 0;
        while (done < len) {
            int n = this.in.read(dest, off + done, len - done);
            if (n < 0) {
                if (done == 0) {
                    return false;
                }
                throw new ShortFileException();
            }
            done += n;
            // bytesRead counts the raw bytes taken from the stream, including header words and
            // compressed data.
            this.bytesRead += n;
        }
        return true;
    }
}
