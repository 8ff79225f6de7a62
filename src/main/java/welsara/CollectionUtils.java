/*
 * Has no members of its own; everything comes from EncodedStrings.
 */
package welsara;

final class CollectionUtils extends EncodedStrings {

}
