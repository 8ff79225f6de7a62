package welsara;

import org.apache.commons.compress.archivers.zip.PKWareExtraHeader;
import org.apache.commons.compress.archivers.zip.ZipShort;

class ReadBuffer extends PKWareExtraHeader {
    public ReadBuffer() {
        super(new ZipShort(20));
    }
}
