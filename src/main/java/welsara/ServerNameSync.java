/*
 * Keeps one row of the servers table in step with this build: it reads the first row and, if
 * found, takes the server name from it and updates the stored version and identifier; otherwise it
 * inserts a row with version, identifier and an extra value. It does nothing when the database is
 * closed, and any exception along the way goes to the manager's logError, so invoke always returns
 * Unit.
 */
package welsara;

import java.sql.ResultSet;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ServerNameSync extends LambdaBase implements Task {
   protected final DatabaseManager manager;
   private static String[] strings;

   public final void execute(@NotNull Database database) {
      try {
         if (database.isClosed()) {
            return;
         }

         String version = VersionProvider.getVersion();
         String identifier = VersionProvider.getIdentifier();
         String extra = strings[0];
         Table table = Table.SERVERS;
         // The query is limited to one row, so only the first server row is read.
         ResultSet result = QueryRouter.route(
            database.prepare(
               SqlText.of(
                  SqlText.limit(
                     SqlText.create(strings[1] + table), Integer.valueOf(1)
                  )
               )
            )
         );
         if (result.next()) {
            this.manager.setServerName(result.getString(strings[2]));
            // The update text is built by concatenation, with the identifier value closed by a
            // single quote character.
            QueryRouter.count(
               database.prepare(
                  SqlText.of(
                     SqlText.appendSet(
                        SqlText.create(strings[3] + table),
                        strings[4] + version + strings[5] + identifier + '\''
                     )
                  )
               )
            );
         } else {
            CharSequence columns = strings[6];
            // one placeholder per column, so count the separators first
            int commaCount = 0;

            for (int index = 0; index < columns.length(); index++) {
               char it = columns.charAt(index);
               if (it == ',') {
                  commaCount++;
               }
            }

            // If columns contains no comma, placeholders keeps this preset value.
            String placeholders = strings[7];
            if (commaCount > 0) {
               StringBuilder builder = new StringBuilder(commaCount * 2);
               // IntRange is inclusive, so the loop runs commaCount + 1 times, once per column;
               // with 2 commas it appends strings[8] three times, and dropLast then removes the
               // final character.
               Iterable range = new IntRange(0, commaCount);
               Iterator iterator = range.iterator();

               while (iterator.hasNext()) {
                  ((IntIterator)iterator).nextInt();
                  builder.append(strings[8]);
               }

               placeholders = StringsKt.dropLast(builder.toString(), 1);
            }

            StatementBinder statement = database.prepare(
               SqlText.of(
                  SqlText.create(
                     new StringBuilder().append(strings[9]).append(table).append('(').append(columns)
                        .append(strings[10]).append(placeholders).append(')').toString()
                  )
               )
            );
            // Bound in this order to match the column list, filling the inserted placeholders one
            // by one.
            String[] values = new String[]{version, identifier, extra};

            for (String value : values) {
               statement.setString(value);
            }

            QueryRouter.count(statement);
         }
      } catch (Exception exception) {
         this.manager.logError(exception);
      }
   }

   public ServerNameSync(DatabaseManager manager) {
      super(1);
      this.manager = manager;
   }

   @Override
   public Object invoke(Object value) {
      this.execute((Database)value);
      return Unit.INSTANCE;
   }

   private static final void initStrings() {
      String[] values = new String[]{
         StringDecoder.decode("", -2113797530),
         StringDecoder.decode("", -1694724699),
         StringDecoder.decode("", 1350158633),
         StringDecoder.decode("", -1957128528),
         StringDecoder.decode("", -265735564),
         StringDecoder.decode("", 1905630517),
         StringDecoder.decode("", 1035243039),
         StringDecoder.decode("", 2005559825),
         StringDecoder.decode("", -231534828),
         StringDecoder.decode("", 657688036),
         StringDecoder.decode("", -510449085)
      };
      strings = values;
   }

   static {
      initStrings();
   }
}
