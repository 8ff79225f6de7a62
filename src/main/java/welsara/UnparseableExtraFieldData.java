package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.Arrays;

final class UnparseableExtraFieldData implements ZipExtraField
{
    private static final ZipShort HEADER_ID;
    private byte[] data;
    private byte[] cachedData;
    
    public UnparseableExtraFieldData() {}
    
    @Override
    public ZipShort getHeaderId() {
        return UnparseableExtraFieldData.HEADER_ID;
    }
    
    @Override
    public ZipShort getLocalFileDataLength() {
        // Null data counts as length zero.
        return new ZipShort((this.data == null) ? 0 : this.data.length);
    }
    
    @Override
    public ZipShort getCentralDirectoryLength() {
        // Until central data is parsed, the central view mirrors the local data.
        return (this.cachedData == null) ? this.getLocalFileDataLength() : new ZipShort(this.cachedData.length);
    }
    
    @Override
    public byte[] getLocalFileDataData() {
        return ZipUtils.copy(this.data);
    }
    
    @Override
    public byte[] getCentralDirectoryData() {
        return (this.cachedData == null) ? this.getLocalFileDataData() : ZipUtils.copy(this.cachedData);
    }
    
    @Override
    public void parseFromLocalFileData(final byte[] src, final int off, final int len) {
        // If off+len runs past src, the copy is padded with zero bytes. A negative len throws.
        this.data = Arrays.copyOfRange(src, off, off + len);
    }
    
    @Override
    public void parseFromCentralDirectoryData(final byte[] src, final int off, final int len) {
        this.cachedData = Arrays.copyOfRange(src, off, off + len);
        // Central data also fills the local view when no local data was read first. A later local
        // parse still replaces it.
        if (this.data == null) {
            this.parseFromLocalFileData(src, off, len);
        }
    }
    
    static {
        // The header id returned for every instance.
        HEADER_ID = new ZipShort(44225);
    }
}
