package welsara;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.NotNull;

// Checksums of downloaded files (driver jars): SHA-256 as lower-case hex.
final class Checksums {
    @NotNull
    public final String digest(@NotNull byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte gives two hex digits, high nibble first. The & 0xF drops sign
                // extension, so byte 0xAB gives "ab", not "ffab".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to occur.
            throw new IllegalStateException(e);
        }
    }
}
