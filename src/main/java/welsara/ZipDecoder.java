package welsara;

import java.util.zip.ZipException;

interface ZipDecoder {
    ZipBufferSource inflate(byte[] data, int offset, int length, boolean raw, int limit) throws ZipException;
}
