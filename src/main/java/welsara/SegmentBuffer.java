package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.Arrays;

final class SegmentBuffer implements ZipBufferSource
{
    private static final ZipShort defaultBuffer;
    private byte[] data;
    private byte[] cachedData;
    
    public SegmentBuffer() {}
    
    @Override
    public ZipShort getInflater() {
        return SegmentBuffer.defaultBuffer;
    }
    
    @Override
    public ZipShort getDeflater() {
        return new ZipShort((this.data == null) ? 0 : this.data.length);
    }
    
    @Override
    public ZipShort getSource() {
        return (this.cachedData == null) ? this.getDeflater() : new ZipShort(this.cachedData.length);
    }
    
    @Override
    public byte[] getBuffer() {
        return ZipUtils.copy(this.data);
    }
    
    @Override
    public byte[] getHeader() {
        return (this.cachedData == null) ? this.getBuffer() : ZipUtils.copy(this.cachedData);
    }
    
    @Override
    public void readFully(final byte[] src, final int off, final int len) {
        this.data = Arrays.copyOfRange(src, off, off + len);
    }
    
    @Override
    public void writeFully(final byte[] src, final int off, final int len) {
        this.cachedData = Arrays.copyOfRange(src, off, off + len);
        if (this.data == null) {
            this.readFully(src, off, len);
        }
    }
    
    static {
        defaultBuffer = new ZipShort(44225);
    }
}
