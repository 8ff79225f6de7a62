package welsara;

/**
 * A parsed tree that a TreeCodec reads and writes.
 */
interface TreeNode {
}
