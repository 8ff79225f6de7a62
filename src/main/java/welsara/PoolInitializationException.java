/*
 * Unchecked wrapper that keeps the cause and prefixes its message; a null cause message appears as
 * the text null.
 */
package welsara;

public class PoolInitializationException extends RuntimeException
{
    private static final long serialVersionUID = 929872118275916520L;
    
    public PoolInitializationException(final Throwable t) {
        super("Failed to initialize pool: " + t.getMessage(), t);
    }
}
