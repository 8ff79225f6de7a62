package welsara;

// One name in a directory of the dump: its inode, the inode of its directory, its type and name.
final class Dirent {
    private final int ino;
    private final int parentIno;
    private final int type;
    private final String name;

    /**
     * The root entry uses inode 2 as its own parent.
     */
    Dirent(int ino, int parentIno, int type, String name) {
        this.ino = ino;
        this.parentIno = parentIno;
        this.type = type;
        this.name = name;
    }
}
