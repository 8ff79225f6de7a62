package welsara;

// kotlin.UByte's text form, whose compiled name Java cannot call.
final class UnsignedBytes {
    private UnsignedBytes() {
    }

    public static String asString(byte value) {
        // Masking gives 0..255, so byte -1 prints as "255".
        return String.valueOf(value & 255);
    }
}
