package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.Arrays;

class UnrecognizedExtraField implements ZipBufferSource {
    private ZipShort bufferSize = null;
    private byte[] payloadBytes = null;
    private byte[] fallbackBytes = null;

    public UnrecognizedExtraField() {}

    public void setBuffer(ZipShort s) {
        bufferSize = s;
    }

    @Override
    public ZipShort getInflater() {
        return bufferSize;
    }

    public void setPayload(byte[] payload) {
        payloadBytes = ZipUtils.copy(payload);
    }

    @Override
    public ZipShort getDeflater() {
        return new ZipShort(payloadBytes != null ? payloadBytes.length : 0);
    }

    @Override
    public byte[] getBuffer() {
        return ZipUtils.copy(payloadBytes);
    }

    public void setFallback(byte[] fallback) {
        fallbackBytes = ZipUtils.copy(fallback);
    }

    @Override
    public ZipShort getSource() {
        if (fallbackBytes != null) {
            return new ZipShort(fallbackBytes.length);
        }
        return getDeflater();
    }

    @Override
    public byte[] getHeader() {
        if (fallbackBytes != null) {
            return ZipUtils.copy(fallbackBytes);
        }
        return getBuffer();
    }

    @Override
    public void readFully(byte[] data, int offset, int length) {
        setPayload(Arrays.copyOfRange(data, offset, offset + length));
    }

    @Override
    public void writeFully(byte[] data, int offset, int length) {
        byte[] copy = Arrays.copyOfRange(data, offset, offset + length);
        setFallback(copy);
        if (payloadBytes == null) {
            setPayload(copy);
        }
    }
}
