package welsara;

/**
 * Declares no members; implementers get only the type.
 */
interface DataProvider {
}
