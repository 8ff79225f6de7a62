package welsara;

/**
 * Two limits of a template, kept in the order given.
 */
record TemplateLimits(long first, long second) {
}
