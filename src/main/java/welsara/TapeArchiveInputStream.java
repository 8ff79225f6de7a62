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

public abstract class TapeArchiveInputStream extends ArchiveInputStream {
    protected final String encoding;
    private final ZipEncoding dataType;
    protected TapeInputStream in;
    private final Map<Integer, Dirent> blockMap = new HashMap();
    private final Map<Integer, Dirent> idMap = new HashMap();
    private Queue pending;
    private final byte[] buffer = new byte[1024];
    private byte[] tmpBuffer;
    private boolean closed;
    private boolean headerRead;
    private long entryEnd;
    private int blocksRemaining;
    private int bufferPos;
    private long position;
    private TapeSummary decoder;
    private TapeSegmentHeader currentDump;

    public TapeArchiveInputStream(InputStream inputStream) throws ArchiveException {
        this(inputStream, (String)null);
    }

    public TapeArchiveInputStream(InputStream inputStream, String encoding) throws ArchiveException {
        this.in = new TapeInputStream(inputStream);
        this.headerRead = false;
        this.encoding = encoding;
        this.dataType = ZipEncodingHelper.getZipEncoding(encoding);

        try {
            byte[] record = this.in.readRecord();
            if (!TapeUtil.verify(record)) {
                throw new UnrecognizedFormatException();
            }

            this.decoder = new TapeSummary(record, this.dataType);
            this.in.resetBlockSize(this.decoder.getBlockSize(), this.decoder.isCompressed());
            this.tmpBuffer = new byte[4096];
            this.readDumpHeader();
            this.readHeader();
        } catch (IOException e) {
            throw new ArchiveException(e.getMessage(), e);
        }

        Dirent root = new Dirent(2, 2, 4, ".");
        this.blockMap.put(2, root);
        this.pending = new PriorityQueue(10, new TapeEntryComparator());
    }

    @Override
    public long getBytesRead() {
        return this.in.getBytesRead();
    }

    private final void readDumpHeader() throws IOException {
        byte[] record = this.in.readRecord();
        if (!TapeUtil.verify(record)) {
            throw new TapeSegmentException();
        } else {
            this.currentDump = TapeSegmentHeader.parse(record);
            if (DumpArchiveConstants.SEGMENT_TYPE.CLRI != this.currentDump.getHeaderType()) {
                throw new TapeSegmentException();
            } else if (this.in.skip(1024L * this.currentDump.getHeaderCount()) == -1L) {
                throw new EOFException();
            } else {
                this.blocksRemaining = this.currentDump.getHeaderCount();
            }
        }
    }

    private final void readHeader() throws IOException {
        byte[] record = this.in.readRecord();
        if (!TapeUtil.verify(record)) {
            throw new TapeSegmentException();
        } else {
            this.currentDump = TapeSegmentHeader.parse(record);
            if (DumpArchiveConstants.SEGMENT_TYPE.BITS != this.currentDump.getHeaderType()) {
                throw new TapeSegmentException();
            } else if (this.in.skip(1024L * this.currentDump.getHeaderCount()) == -1L) {
                throw new EOFException();
            } else {
                this.blocksRemaining = this.currentDump.getHeaderCount();
            }
        }
    }

    @Override
    public int read(byte[] dest, int off, int length) throws IOException {
        if (length == 0) {
            return 0;
        } else if (!this.headerRead && !this.closed && this.position < this.entryEnd) {
            if (this.currentDump == null) {
                throw new IllegalStateException("No current dump entry");
            } else {
                int remaining;
                if ((long)length + this.position > this.entryEnd) {
                    remaining = (int)(this.entryEnd - this.position);
                } else {
                    remaining = length;
                }

                int totalRead = 0;
                while (remaining > 0) {
                    int chunk = remaining;
                    if (remaining > this.buffer.length - this.bufferPos) {
                        chunk = this.buffer.length - this.bufferPos;
                    }

                    if (this.bufferPos + chunk <= this.buffer.length) {
                        System.arraycopy(this.buffer, this.bufferPos, dest, off, chunk);
                        totalRead += chunk;
                        this.bufferPos += chunk;
                        remaining -= chunk;
                        off += chunk;
                    }

                    // buffer exhausted: load the next record
                    if (remaining > 0) {
                        if (this.blocksRemaining >= 512) {
                            byte[] record = this.in.readRecord();
                            if (!TapeUtil.verify(record)) {
                                throw new TapeSegmentException();
                            }

                            this.currentDump = TapeSegmentHeader.parse(record);
                            this.blocksRemaining = 0;
                        }

                        if (!this.currentDump.isSparseRecord(this.blocksRemaining++)) {
                            if (this.in.read(this.buffer, 0, this.buffer.length) != this.buffer.length) {
                                throw new EOFException();
                            }
                        } else {
                            // sparse records are not stored and read as zeros
                            Arrays.fill(this.buffer, (byte)0);
                        }

                        this.bufferPos = 0;
                    }
                }

                this.position += (long)totalRead;
                return totalRead;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void close() throws IOException {
        if (!this.closed) {
            this.closed = true;
            this.in.close();
        }
    }
}
