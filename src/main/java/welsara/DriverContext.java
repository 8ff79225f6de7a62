package welsara;

import org.jetbrains.annotations.NotNull;

// The driver settings the table definitions and column migrations are built for.
final class DriverContext {
   private final DriverSettings settings;

   @NotNull
   public final DriverSettings getSettings() {
      return this.settings;
   }

   @NotNull
   public final DriverSettings getConfig() {
      return this.settings;
   }

   // The create-table text for the table from its column definitions, in their order.
   @NotNull
   public final String createTable(@NotNull Table table, @NotNull String[] columns) {
      // E.g. table bans with columns "id INT" and "name TEXT" gives CREATE TABLE IF NOT EXISTS
      // bans (id INT, name TEXT).
      return "CREATE TABLE IF NOT EXISTS " + table + " (" + String.join(", ", columns) + ')';
   }

   DriverContext(@NotNull DriverSettings settings) {
      this.settings = settings;
   }
}
