package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.zip.ZipException;

interface ZipPayloadFactory
extends ZipDecoder {
    public ZipBufferSource create(ZipShort headerId) throws IllegalAccessException, InstantiationException;

    public ZipBufferSource fill(ZipBufferSource source, byte[] data, int offset, int length, boolean flag) throws ZipException;
}
