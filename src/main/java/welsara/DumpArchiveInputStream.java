/*
 * Reads a dump-format tape archive as an ArchiveInputStream. The constructor reads and verifies
 * the summary record and applies its block size and compression flag to the TapeInputStream. It
 * then steps past the CLRI segment and the BITS segment, so construction fails unless both come
 * first and in that order. read copies entry bytes out of a one-record buffer. It refills the
 * buffer from tape, or with zeros for sparse records, and parses a new segment header each time
 * the record index reaches 512. recordIndex, recordOffset, currentDump and entryOffset carry this
 * position from call to call.
 */
package welsara;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.dump.DumpArchiveConstants;
import org.apache.commons.compress.archivers.dump.UnrecognizedFormatException;
import org.apache.commons.compress.archivers.zip.ZipEncoding;
import org.apache.commons.compress.archivers.zip.ZipEncodingHelper;

public abstract class DumpArchiveInputStream extends ArchiveInputStream {
    protected final String encoding;
    private final ZipEncoding zipEncoding;
    protected TapeInputStream in;
    private final Map<Integer, Dirent> blockMap = new HashMap();
    private final Map<Integer, Dirent> idMap = new HashMap();
    private Queue pending;
    /**
     * Holds one tape record of TP_SIZE bytes. recordOffset marks the next unread byte in it.
     */
    private final byte[] buffer = new byte[DumpArchiveConstants.TP_SIZE];
    private byte[] blockBuffer;
    private boolean closed;
    private boolean hasHitEOF;
    private long entrySize;
    /**
     * This is the slot within the current segment header. read compares it with 512 to decide when
     * the next record must be a new header.
     */
    private int recordIndex;
    private int recordOffset;
    private long entryOffset;
    private TapeSummary summary;
    private TapeSegmentHeader currentDump;

    public DumpArchiveInputStream(InputStream inputStream) throws ArchiveException {
        this(inputStream, (String)null);
    }

    /**
     * Any IOException raised while reading the summary, CLRI and BITS records is rethrown as
     * ArchiveException, keeping the same message and cause.
     */
    public DumpArchiveInputStream(InputStream inputStream, String encoding) throws ArchiveException {
        this.in = new TapeInputStream(inputStream);
        this.hasHitEOF = false;
        this.encoding = encoding;
        this.zipEncoding = ZipEncodingHelper.getZipEncoding(encoding);

        try {
            byte[] record = this.in.readRecord();
            if (!TapeUtil.verify(record)) {
                throw new UnrecognizedFormatException();
            }

            this.summary = new TapeSummary(record, this.zipEncoding);
            // This must run before readCLRI so that every later record is read with the summary's
            // block size and compression setting.
            this.in.resetBlockSize(this.summary.getBlockSize(), this.summary.isCompressed());
            this.blockBuffer = new byte[4096];
            this.readCLRI();
            this.readBITS();
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage(), e);
        }

        // Registers a Dirent named "." under key 2, so blockMap is not empty before any entry is
        // read.
        Dirent root = new Dirent(2, 2, 4, ".");
        this.blockMap.put(2, root);
        // The 10 is only the queue's initial capacity. Ordering comes from TapeEntryComparator.
        this.pending = new PriorityQueue(10, new TapeEntryComparator());
    }

    @Override
    public long getBytesRead() {
        return this.in.getBytesRead();
    }

    /**
     * Parses the CLRI header into currentDump and skips its headerCount records of 1024 bytes
     * each, so headerCount 3 skips 3072 bytes. recordIndex then starts at headerCount.
     */
    private final void readCLRI() throws IOException {
        byte[] record = this.in.readRecord();
        if (!TapeUtil.verify(record)) {
            throw new InvalidFormatException();
        } else {
            this.currentDump = TapeSegmentHeader.parse(record);
            if (DumpArchiveConstants.SEGMENT_TYPE.CLRI != this.currentDump.getHeaderType()) {
                throw new InvalidFormatException();
            } else if (this.in.skip(1024L * this.currentDump.getHeaderCount()) == -1L) {
                throw new EOFException();
            } else {
                this.recordIndex = this.currentDump.getHeaderCount();
            }
        }
    }

    /**
     * Performs the same steps as readCLRI, but for the BITS segment, which must directly follow
     * CLRI.
     */
    private final void readBITS() throws IOException {
        byte[] record = this.in.readRecord();
        if (!TapeUtil.verify(record)) {
            throw new InvalidFormatException();
        } else {
            this.currentDump = TapeSegmentHeader.parse(record);
            if (DumpArchiveConstants.SEGMENT_TYPE.BITS != this.currentDump.getHeaderType()) {
                throw new InvalidFormatException();
            } else if (this.in.skip(1024L * this.currentDump.getHeaderCount()) == -1L) {
                throw new EOFException();
            } else {
                this.recordIndex = this.currentDump.getHeaderCount();
            }
        }
    }

    @Override
    public int read(byte[] dest, int off, int length) throws IOException {
        if (length == 0) {
            return 0;
        } else if (!this.hasHitEOF && !this.closed && this.entryOffset < this.entrySize) {
            if (this.currentDump == null) {
                throw new IllegalStateException("No current dump entry");
            } else {
                int remaining;
                // Clamps the request to what is left of the entry. For example, entrySize 5000,
                // entryOffset 4800 and length 1024 copy only 200 bytes.
                if ((long)length + this.entryOffset > this.entrySize) {
                    remaining = (int)(this.entrySize - this.entryOffset);
                } else {
                    remaining = length;
                }

                int totalRead = 0;
                while (remaining > 0) {
                    int chunk = remaining;
                    // Example with a record of B bytes: at recordOffset B-100 with remaining 300,
                    // this pass copies 100 and loads the next record, and the next pass copies the
                    // other 200 from offset 0.
                    if (remaining > this.buffer.length - this.recordOffset) {
                        chunk = this.buffer.length - this.recordOffset;
                    }

                    if (this.recordOffset + chunk <= this.buffer.length) {
                        System.arraycopy(this.buffer, this.recordOffset, dest, off, chunk);
                        totalRead += chunk;
                        this.recordOffset += chunk;
                        remaining -= chunk;
                        off += chunk;
                    }

                    // buffer exhausted: load the next record
                    if (remaining > 0) {
                        // After 512 slots, the next record on tape is a new segment header. It
                        // replaces currentDump and restarts the slot count at 0.
                        if (this.recordIndex >= 512) {
                            byte[] record = this.in.readRecord();
                            if (!TapeUtil.verify(record)) {
                                throw new InvalidFormatException();
                            }

                            this.currentDump = TapeSegmentHeader.parse(record);
                            this.recordIndex = 0;
                        }

                        // The slot index advances for sparse records too, keeping it aligned with
                        // the header. A short read of a stored record throws EOFException.
                        if (!this.currentDump.isSparseRecord(this.recordIndex++)) {
                            if (this.in.read(this.buffer, 0, this.buffer.length) != this.buffer.length) {
                                throw new EOFException();
                            }
                        } else {
                            // sparse records are not stored and read as zeros
                            Arrays.fill(this.buffer, (byte)0);
                        }

                        this.recordOffset = 0;
                    }
                }

                // This equals the clamped request, because each loop pass either copies bytes or
                // throws.
                this.entryOffset += (long)totalRead;
                return totalRead;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void close() throws IOException {
        // The closed flag keeps the tape stream from being closed twice, and it makes later reads
        // return -1.
        if (!this.closed) {
            this.closed = true;
            this.in.close();
        }
    }
}
