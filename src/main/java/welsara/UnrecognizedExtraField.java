/*
 * Keeps a ZIP extra field of unknown type as raw bytes, with separate local and central directory
 * copies. The central directory accessors prefer the fallback bytes and use the local payload when
 * none were set. Every setter and byte getter copies arrays through ZipUtils.copy, so callers
 * never share the stored buffers.
 */
package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.Arrays;

class UnrecognizedExtraField implements ZipExtraField {
    /**
     * Returned by getHeaderId as the field's header id; it stays null until setBuffer is called.
     */
    private ZipShort bufferSize = null;
    private byte[] payloadBytes = null;
    private byte[] fallbackBytes = null;

    public UnrecognizedExtraField() {}

    public void setBuffer(ZipShort s) {
        bufferSize = s;
    }

    @Override
    public ZipShort getHeaderId() {
        return bufferSize;
    }

    public void setPayload(byte[] payload) {
        payloadBytes = ZipUtils.copy(payload);
    }

    @Override
    public ZipShort getLocalFileDataLength() {
        // A null payload reports a length of 0.
        return new ZipShort(payloadBytes != null ? payloadBytes.length : 0);
    }

    @Override
    public byte[] getLocalFileDataData() {
        return ZipUtils.copy(payloadBytes);
    }

    public void setFallback(byte[] fallback) {
        fallbackBytes = ZipUtils.copy(fallback);
    }

    @Override
    public ZipShort getCentralDirectoryLength() {
        if (fallbackBytes != null) {
            return new ZipShort(fallbackBytes.length);
        }
        return getLocalFileDataLength();
    }

    @Override
    public byte[] getCentralDirectoryData() {
        if (fallbackBytes != null) {
            return ZipUtils.copy(fallbackBytes);
        }
        return getLocalFileDataData();
    }

    @Override
    public void parseFromLocalFileData(byte[] data, int offset, int length) {
        // If offset + length runs past the end of data, copyOfRange pads the copy with zeros; a
        // negative length throws IllegalArgumentException.
        setPayload(Arrays.copyOfRange(data, offset, offset + length));
    }

    @Override
    public void parseFromCentralDirectoryData(byte[] data, int offset, int length) {
        byte[] copy = Arrays.copyOfRange(data, offset, offset + length);
        setFallback(copy);
        // The central data also becomes the local payload only when no local data was parsed
        // earlier, so a field read only from the central directory still answers the local
        // accessors.
        if (payloadBytes == null) {
            setPayload(copy);
        }
    }
}
