package welsara;

/**
 * This class has no members; StringBuilderUtils keeps its own strings table.
 */
class StringTableBase {
}
