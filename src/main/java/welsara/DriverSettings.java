package welsara;

import org.jetbrains.annotations.NotNull;

// The driver name and the table options the create-table text is built with.
final class DriverSettings {
   private final String type;
   private final String collation;
   private final String charset;

   // The configured driver name.
   @NotNull
   public final String getType() {
      return this.type;
   }

   // The text placed after a sized column type: empty, or a space and the configured option.
   @NotNull
   public final String getCollation() {
      return this.collation;
   }

   // The character set the configured collation belongs to.
   @NotNull
   public final String getCharset() {
      return this.charset;
   }

   /**
    * Same value as getType.
    */
   @NotNull
   public final String getSqlDriver() {
      return this.type;
   }

   /**
    * Same value as getCollation: the text placed after a sized column type, possibly empty.
    */
   @NotNull
   public final String getTableSuffix() {
      return this.collation;
   }

   /**
    * All three are non-null; the collation may be empty, and then no option follows the column
    * type.
    */
   DriverSettings(@NotNull String type, @NotNull String collation, @NotNull String charset) {
      this.type = type;
      this.collation = collation;
      this.charset = charset;
   }
}
