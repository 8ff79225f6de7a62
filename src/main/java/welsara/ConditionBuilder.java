package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

// SqlDatabase's companion: composes the binders that fill a statement's parameters in order, and
// builds the column and value lists of an insert.
final class ConditionBuilder {
   /**
    * Must match the order in which saveRecord binds parameters. Adding or moving a column here
    * shifts every later binding.
    */
   private static final String[] COLUMNS = {"uuid", "ip", "reason", "executor_uuid", "executor_name", "time", "until", "template", "scope", "origin", "silent", "ip_ban", "ip_wildcard", "active"};

   @NotNull
   public final Task wrap(@NotNull Task binder) {
      return binder;
   }

   // Binds nothing.
   @NotNull
   public final Task none() {
      return (Task) IdentityMapper.INSTANCE;
   }

   // Runs first, then second on the binder first hands back.
   @NotNull
   public final Task and(@NotNull Task first, @NotNull Task second) {
      return value -> second.invoke(first.invoke(value));
   }

   // Columns in the order saveRecord binds them, one placeholder each; warnings add the warned
   // column, and a record that already has an id keeps it. Some drivers want upper-case names.
   @NotNull
   public final Pair build(@NotNull Database database, @NotNull PunishmentRecord record, boolean upperCase, long id) {
      StringBuilder columns = new StringBuilder();
      StringBuilder values = new StringBuilder();
      for (String column : COLUMNS) {
         columns.append(column).append(", ");
         values.append("?, ");
      }

      if (record.getType() == PunishmentType.WARNING) {
         columns.append("warned, ");
         values.append("?, ");
      }

      // The id goes in as a literal, not a placeholder, so it adds no parameter to bind. A
      // negative id means the row gets none here.
      if (id >= 0L) {
         columns.append("id, ");
         values.append(id).append(", ");
      }

      // Trims the trailing ", " from both lists. E.g. a warning with id 7 gives fifteen "?"
      // followed by "7".
      String columnList = columns.substring(0, columns.length() - 2);
      // Locale.ENGLISH keeps the upper-casing free of the default locale, such as Turkish dotted
      // and dotless i.
      return Pairs.pair(upperCase ? columnList.toUpperCase(Locale.ENGLISH) : columnList, values.substring(0, values.length() - 2));
   }

   public ConditionBuilder(DefaultConstructorMarker marker) {
   }
}
