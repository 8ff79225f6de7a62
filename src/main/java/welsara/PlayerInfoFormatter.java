/*
 * Builds two SQL statements for a given table, each starting with a fixed text followed by the
 * table name: the first appends a column definition whose form depends on the configured driver,
 * the second goes through SqlText.appendSet and SqlText.where. Both are wrapped by SqlText.of and
 * returned in that order.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class PlayerInfoFormatter extends LambdaBase implements Task {
   protected final DriverContext context;
   private static String[] strings;

   public final SqlText[] format(@NotNull Table table) {
      SqlText[] templates = new SqlText[2];
      String statement = SqlText.create(strings[0] + table);
      String prefix = strings[1];
      // This length of 32 is written just before the closing parenthesis of the column definition.
      int length = 32;
      String suffix = strings[2];
      String options = context.getConfig().getTableSuffix();
      templates[0] = SqlText.of(
         SqlText.append(
            statement,
            (CharSequence)(DatabaseManager.Companion.isMySqlDriver(context.getConfig().getSqlDriver())
               ? prefix + strings[3] + length + ')' + options + suffix
               : prefix + strings[4] + length + ')' + suffix)
         )
      );
      templates[1] = SqlText.of(
         SqlText.where(
            SqlText.appendSet(SqlText.create(strings[5] + table), (CharSequence)strings[6]), (CharSequence)strings[7]
         )
      );
      return templates;
   }

   @Override
   public Object invoke(Object value) {
      return this.format((Table)value);
   }

   PlayerInfoFormatter(DriverContext context) {
      super(1);
      this.context = context;
   }

   private static final void initStrings() {
      String[] values = new String[]{
         StringDecoder.decode("", 1081428987),
         StringDecoder.decode("", -1670761649),
         StringDecoder.decode("", -1376559561),
         StringDecoder.decode("", -410789032),
         StringDecoder.decode("", 1840239535),
         StringDecoder.decode("", -1573287929),
         StringDecoder.decode("", 996634161),
         StringDecoder.decode("", -313813011)
      };
      strings = values;
   }

   static {
      initStrings();
   }
}
