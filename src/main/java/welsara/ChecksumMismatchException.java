package welsara;

import java.io.File;

import org.jetbrains.annotations.NotNull;

// A downloaded driver jar whose checksum differs from the expected one.
final class ChecksumMismatchException extends RuntimeException {
   public ChecksumMismatchException(@NotNull File file, @NotNull String expected, @NotNull String actual) {
      // Message format is "path: expected != actual".
      super(file + ": " + expected + " != " + actual);
   }
}
