package welsara;

import kotlin.UInt;
import kotlin.UnsignedKt;

/**
 * Represents an unsigned int value.
 *
 */
public final class UnsignedInt implements Comparable {
    /**
     * The minimum value of the range.
     */
    protected static final int MIN = 0;
    /**
     * The maximum value of the range.
     */
    protected static final int MAX = -1;
    /**
     * The number of bytes used to represent this type.
     */
    protected static final int BYTES = 4;
    /**
     * The number of bits used to represent this type.
     */
    protected static final int SIZE = 32;
    protected static final UInt.Companion CONVERTER =
            UInt.Companion;
    /**
     * The internal representation.
     */
    private final int value;

    /**
     * Creates a new unsigned int wrapper for the given int value.
     *
     * @param value the int value
     */
    private UnsignedInt(int value) {
        this.value = value;
    }

    /**
     * Compares the given unsigned ints.
     *
     * @param a an unsigned int
     * @param b another unsigned int
     * @return a negative int if {@code a < b}, {@literal 0} if {@code a = b},
     * a
     * positive int if {@code a > b}
     */
    private static int compare(int a, int b) {
        return UnsignedKt.uintCompare(a, b);
    }

    /**
     * Converts the given unsigned int to a string.
     *
     * @param value an unsigned int
     * @return the string
     */
    public static String toUnsignedString(int value) {
        return String.valueOf(value & 0xffffffffL);
    }

    /**
     * Returns the value of the given unsigned int.
     *
     * @param value an unsigned int
     * @return the int value
     */
    public static int unwrap(int value) {
        return value;
    }

    /**
     * Creates a new unsigned int wrapper for the given int value.
     *
     * @param value the int value
     * @return an unsigned int wrapper
     */
    public static UnsignedInt of(int value) {
        return new UnsignedInt(value);
    }

    /**
     * Creates a hash code value for the given unsigned int.
     *
     * @param value an unsigned int
     * @return the hash code value
     */
    public static int hashOf(int value) {
        return value;
    }

    /**
     * Returns whether the given object equals the given unsigned int.
     *
     * @param value an unsigned int
     * @param object an object
     * @return {@literal true} if the objects are equal, otherwise
     * {@literal
     * false}
     */
    public static boolean equalsValue(int value, Object object) {
        return object instanceof UnsignedInt
                && value == ((UnsignedInt) object).intValue();
    }

    /**
     * Compares this unsigned int to another value.
     *
     * @param value the other value
     * @return a negative int if {@code this < value}, {@literal 0} if
     * {@code
     * this = value}, a positive int if {@code this > value}
     */
    private int compareValue(int value) {
        return UnsignedInt.compare(this.value, value);
    }

    /**
     * Returns the value of this unsigned int as an int.
     *
     * @return the int value
     */
    public int intValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return UnsignedInt.hashOf(this.value);
    }

    @Override
    public boolean equals(Object object) {
        return UnsignedInt.equalsValue(this.value, object);
    }

    @Override
    public int compareTo(Object object) {
        return this.compareValue(((UnsignedInt) object).intValue());
    }

    @Override
    public String toString() {
        return UnsignedInt.toUnsignedString(this.value);
    }
}
