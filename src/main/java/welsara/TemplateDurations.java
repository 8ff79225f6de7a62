package welsara;

/**
 * Five durations of a template, kept in the order given.
 */
record TemplateDurations(long first, long second, long third, long fourth, long fifth) {
}
