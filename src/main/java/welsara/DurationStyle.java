package welsara;

/**
 * How a duration is written: DEFAULT puts a space between the units.
 */
enum DurationStyle {
    DEFAULT(' ');

    /**
     * One char per constant, set by the constructor and never changed afterwards.
     */
    final char separator;

    DurationStyle(char separator) {
        this.separator = separator;
    }
}
