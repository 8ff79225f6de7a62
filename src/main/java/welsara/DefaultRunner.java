/*
 * Final subclass of BaseRunner that adds no members of its own.
 */
package welsara;

final class DefaultRunner extends BaseRunner {
}
