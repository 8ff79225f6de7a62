package welsara;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

// Reads the configured table option (a collation name, optionally after other words) for one driver.
final class TableInfoParser {
   public static final TableInfoParser INSTANCE = new TableInfoParser();

   @NotNull
   public final DriverSettings parse(@NotNull String options, @NotNull String type) {
      String text = options.trim();
      String name = StringsKt.substringAfterLast(text, ' ', text);
      // A collation is named after its character set: the part before the first '_'.
      String charset = StringsKt.substringBefore(name, '_', name);
      // Non-empty options get one leading space so they can be appended directly to a statement.
      // For example, "utf8mb4_bin" gives " utf8mb4_bin" with the charset "utf8mb4".
      return new DriverSettings(type, text.isEmpty() ? text : ' ' + text, charset);
   }

   private TableInfoParser() {
   }
}
