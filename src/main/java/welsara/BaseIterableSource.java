package welsara;

/**
 * Adds no members of its own; it behaves exactly as SourceWrapper does.
 */
class BaseIterableSource extends SourceWrapper {
}
