package welsara;

/**
 * Adds no members to LocalizedStrings.
 */
class CollectionBase extends LocalizedStrings {
}
