package welsara;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

enum Table {
   BANS(PunishmentType.BAN, true),
   MUTES(PunishmentType.MUTE, true),
   WARNINGS(PunishmentType.WARNING, true),
   KICKS(PunishmentType.KICK, true),
   PLAYER_HISTORY(null, true),
   SERVERS(null, true),
   CONFIG(null, true),
   SYNC(null, true),
   /**
    * LEGACY is the only disabled table, and only the first four tables have a punishment type.
    */
   LEGACY(null, false);

   // Table name prefix from the settings; set when the database manager starts.
   private static String prefix = "";
   private final PunishmentType type;
   private final boolean enabled;

   Table(PunishmentType type, boolean enabled) {
      this.type = type;
      this.enabled = enabled;
   }

   @Nullable
   public final PunishmentType getType() {
      return this.type;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   // Tables holding punishment rows.
   public final boolean hasRecords() {
      return this.type != null;
   }

   public final boolean isMigratable() {
      return this.hasRecords();
   }

   // The table name in the given locale; without the configured prefix when unprefixed.
   @NotNull
   public final String tableName(@NotNull Locale locale, boolean unprefixed) {
      // For example, with the prefix "x_", PLAYER_HISTORY becomes "x_player_history".
      String name = this.name().toLowerCase(locale);
      return unprefixed ? name : prefix + name;
   }

   /**
    * Bit 1 sets the locale to Locale.ROOT and bit 2 makes the name prefixed; arguments whose bits
    * are clear are used as passed.
    */
   public static String tableName(Table table, Locale locale, boolean unprefixed, int mask, Object marker) {
      if ((mask & 1) != 0) {
         locale = Locale.ROOT;
      }

      if ((mask & 2) != 0) {
         unprefixed = false;
      }

      return table.tableName(locale, unprefixed);
   }

   @Override
   public String toString() {
      // Locale.ROOT makes the lower-casing the same under every system locale, Turkish included.
      return this.tableName(Locale.ROOT, false);
   }

   /** The prefixed table name, as written into SQL. */
   @NotNull
   public final String getTableName() {
      return this.toString();
   }

   @NotNull
   public static final Table[] all() {
      return values();
   }

   public static final void setPrefix(@NotNull String value) {
      prefix = value;
   }
}
