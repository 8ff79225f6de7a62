package welsara;

interface PoolLogger {
    /**
     * The format and its arguments arrive apart. The implementation decides how to combine them.
     */
    void log(String format, Object[] args);
}
