/*
 * A final StatusBase subtype that adds no members of its own.
 */
package welsara;

final class DefaultHandler extends StatusBase {
}
