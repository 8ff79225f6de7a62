/*
 * Plain holder for the values of one archive entry's header, filled in directly through its
 * protected fields by code in the same package or by subclasses. toString prints every field in
 * declaration order for debugging. equals compares all fields, using deepEquals for the nested
 * byte arrays, while hashCode uses only the name; this stays consistent with equals because equal
 * headers always have equal names.
 */
package welsara;

import java.util.Arrays;
import java.util.Objects;

class LocalFileHeader
{
    /**
     * Fields default to zero, and name and comment to null, until a reader assigns them; nothing
     * here checks ranges.
     */
    protected int archiverVersionNumber;
    protected int minVersionToExtract;
    protected int hostOS;
    protected int arjFlags;
    protected int method;
    protected int fileType;
    protected int reserved;
    protected int dateTimeModified;
    protected long compressedSize;
    protected long originalSize;
    protected long originalCrc32;
    protected int fileSpecPosition;
    protected int fileAccessMode;
    protected int firstChapter;
    protected int lastChapter;
    protected int extendedFilePosition;
    protected int dateTimeAccessed;
    protected int dateTimeCreated;
    protected int originalSizeEvenForVolumes;
    protected String name;
    protected String comment;
    /**
     * Each inner array is one extended header; null means none were set, and equals treats two
     * nulls as equal through deepEquals.
     */
    protected byte[][] extendedHeaders;
    
    /**
     * Sets extendedHeaders to null explicitly, which matches its default, so a new header starts
     * with no extended headers.
     */
    LocalFileHeader() {
        this.extendedHeaders = (byte[][])null;
    }
    
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LocalFileHeader [archiverVersionNumber=");
        builder.append(this.archiverVersionNumber);
        builder.append(", minVersionToExtract=");
        builder.append(this.minVersionToExtract);
        builder.append(", hostOS=");
        builder.append(this.hostOS);
        builder.append(", arjFlags=");
        builder.append(this.arjFlags);
        builder.append(", method=");
        builder.append(this.method);
        builder.append(", fileType=");
        builder.append(this.fileType);
        builder.append(", reserved=");
        builder.append(this.reserved);
        builder.append(", dateTimeModified=");
        builder.append(this.dateTimeModified);
        builder.append(", compressedSize=");
        builder.append(this.compressedSize);
        builder.append(", originalSize=");
        builder.append(this.originalSize);
        builder.append(", originalCrc32=");
        builder.append(this.originalCrc32);
        builder.append(", fileSpecPosition=");
        builder.append(this.fileSpecPosition);
        builder.append(", fileAccessMode=");
        builder.append(this.fileAccessMode);
        builder.append(", firstChapter=");
        builder.append(this.firstChapter);
        builder.append(", lastChapter=");
        builder.append(this.lastChapter);
        builder.append(", extendedFilePosition=");
        builder.append(this.extendedFilePosition);
        builder.append(", dateTimeAccessed=");
        builder.append(this.dateTimeAccessed);
        builder.append(", dateTimeCreated=");
        builder.append(this.dateTimeCreated);
        builder.append(", originalSizeEvenForVolumes=");
        builder.append(this.originalSizeEvenForVolumes);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", comment=");
        builder.append(this.comment);
        builder.append(", extendedHeaders=");
        // Arrays.toString calls String.valueOf on each inner byte array, so the output shows one
        // array reference per extended header rather than its bytes, or null when the field is
        // null.
        builder.append(Arrays.toString((Object[])this.extendedHeaders));
        builder.append("]");
        return builder.toString();
    }
    
    @Override
    public int hashCode() {
        // A null name hashes to 0. Headers that differ only in fields other than name share a hash
        // code, which is allowed since equal objects still hash alike.
        return (this.name == null) ? 0 : this.name.hashCode();
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a plain LocalFileHeader,
        // even with identical fields.
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final LocalFileHeader h = (LocalFileHeader)obj;
        // Primitive fields are compared first with ==, then name and comment with null-safe
        // Objects.equals, then extendedHeaders element by element; two headers are equal only if
        // every field matches.
        return this.archiverVersionNumber == h.archiverVersionNumber && this.minVersionToExtract == h.minVersionToExtract && this.hostOS == h.hostOS && this.arjFlags == h.arjFlags && this.method == h.method && this.fileType == h.fileType && this.reserved == h.reserved && this.dateTimeModified == h.dateTimeModified && this.compressedSize == h.compressedSize && this.originalSize == h.originalSize && this.originalCrc32 == h.originalCrc32 && this.fileSpecPosition == h.fileSpecPosition && this.fileAccessMode == h.fileAccessMode && this.firstChapter == h.firstChapter && this.lastChapter == h.lastChapter && this.extendedFilePosition == h.extendedFilePosition && this.dateTimeAccessed == h.dateTimeAccessed && this.dateTimeCreated == h.dateTimeCreated && this.originalSizeEvenForVolumes == h.originalSizeEvenForVolumes && Objects.equals(this.name, h.name) && Objects.equals(this.comment, h.comment) && Arrays.deepEquals(this.extendedHeaders, h.extendedHeaders);
    }
}
