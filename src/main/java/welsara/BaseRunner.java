package welsara;

/**
 * Has no members; only the implicit no-argument constructor exists.
 */
class BaseRunner {
}
