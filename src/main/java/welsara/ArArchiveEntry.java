/*
 * Abstract base for commons-compress archive entries that keeps a size and a name, with the ar
 * global header and header trailer strings as constants. Its equality and hash code depend only on
 * the name and on the exact runtime class.
 */
package welsara;

abstract class ArArchiveEntry implements org.apache.commons.compress.archivers.ArchiveEntry {
    protected static final String MAGIC = "!<arch>\n";
    protected static final String TRAILER = "`\n";
    private static final int DEFAULT_MODE = 33188;
    private long size;
    private String name;

    public long getSize() {
        return this.size;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact runtime classes means entries of two different subclasses are never
        // equal, even with the same name; size takes no part in equality or hashing.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        ArArchiveEntry other = (ArArchiveEntry) obj;
        if (this.name == null) {
            return other.name == null;
        }
        return this.name.equals(other.name);
    }
}
