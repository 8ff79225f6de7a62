package welsara;

import kotlin.text.Regex;

/**
 * Server names: the wildcard that stands for every server, which no single server may take as its name.
 */
final class ServerNames {

    /**
     * The backslash makes this match a literal asterisk rather than act as a quantifier.
     */
    static final Regex VALIDATOR = new Regex("\\*");

    private ServerNames() {
    }
}
