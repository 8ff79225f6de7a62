/*
 * Declares an empty package-private class with no fields or methods.
 */
package welsara;

class EnumSwitchMap {
}
