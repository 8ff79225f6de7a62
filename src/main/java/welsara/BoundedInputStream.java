/*
 * Wraps an InputStream so that at most a given number of bytes can be read or skipped through it,
 * and then reports end of stream. read and skip share the remaining count, and each lowers it by
 * the bytes it consumed. close leaves the wrapped stream open.
 */
package welsara;

import java.io.IOException;
import java.io.InputStream;

public class BoundedInputStream extends InputStream {
    private final InputStream in;
    private long remaining;

    public BoundedInputStream(InputStream in, long remaining) {
        this.in = in;
        this.remaining = remaining;
    }

    /**
     * The byte is counted against the limit before the wrapped stream is read.
     */
    public int read() throws IOException {
        if (this.remaining > 0L) {
            --this.remaining;
            return this.in.read();
        } else {
            return -1;
        }
    }

    public int read(byte[] dest, int off, int length) throws IOException {
        if (length == 0) {
            return 0;
        } else if (this.remaining == 0L) {
            return -1;
        } else {
            int count = length;
            // The cast cannot overflow here because remaining is below length, which is an int.
            // For example, remaining 10 with length 4096 requests only 10 bytes.
            if (length > this.remaining) {
                count = (int)this.remaining;
            }

            count = this.in.read(dest, off, count);
            if (count >= 0) {
                this.remaining -= count;
            }

            return count;
        }
    }

    public void close() {
    }

    public long skip(long n) throws IOException {
        n = Math.min(this.remaining, n);
        n = this.in.skip(n);
        this.remaining -= n;
        return n;
    }
}
