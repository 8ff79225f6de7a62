package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// A JDBC driver jar: the driver class to load from it and the checksum the jar must have.
final class DriverInfo {
   private final String className;
   private final String checksum;

   public DriverInfo(@NotNull String className, @Nullable String checksum) {
      this.className = className;
      this.checksum = checksum;
   }

   @NotNull
   public final String getClassName() {
      return this.className;
   }

   /**
    * Null when no checksum was given for the jar.
    */
   @Nullable
   public final String getChecksum() {
      return this.checksum;
   }
}
