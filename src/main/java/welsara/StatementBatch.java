package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.sql.SQLException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

// The schema statements queued at startup: a create-table statement for each missing table, and
// for each existing one the statements of the columns it lacks.
final class StatementBatch extends AbstractCollection {
   private final PluginHost plugin;
   private final Database database;
   private final boolean newDatabase;
   private final DebugLogger logger;
   private final List statements = new ArrayList();
   // The table the next columns are checked against; null while its create statement is queued.
   private Table table;

   @NotNull
   public final List getStatements() {
      return this.statements;
   }

   // On a database that already holds tables, a failing statement is logged and the rest still run.
   public final boolean isSeparate() {
      return !this.newDatabase;
   }

   @NotNull
   public final DebugLogger getLogger() {
      return this.logger;
   }

   public final void addTable(@NotNull Table table) throws SQLException {
      // A table that is ready becomes the target of the following addColumn calls. A missing table
      // is created whole, so its columns are not checked.
      if (this.database.isTableReady(table)) {
         this.table = table;
      } else {
         SqlDatabase sqlDatabase = (SqlDatabase) this.database;
         this.statements.add(sqlDatabase.buildTableSql(table, sqlDatabase.getTableInfo()));
         this.table = null;
      }
   }

   // The pair holds the column name and the function that gives its statement (or statements) for the table.
   public final void addColumn(@NotNull Pair column) throws IOException, SQLException {
      // Nothing is queued before the first addTable, or after a table whose create statement was
      // queued.
      if (this.table == null || this.database.hasColumn(this.table, (String) column.getFirst(), false)) {
         return;
      }

      Object statement = ((Task) column.getSecond()).invoke(this.table);
      // A function may return several statements as an array, and each one is queued separately;
      // an empty array queues nothing.
      if (statement instanceof Object[]) {
         this.statements.addAll(Arrays.asList((Object[]) statement));
      } else {
         this.statements.add(statement);
      }
   }

   @NotNull
   @Override
   public Iterator iterator() {
      return this.statements.iterator();
   }

   @Override
   public int size() {
      return this.statements.size();
   }

   StatementBatch(@NotNull PluginHost plugin, @NotNull Database database, boolean newDatabase, @NotNull DebugLogger logger) {
      this.plugin = plugin;
      this.database = database;
      this.newDatabase = newDatabase;
      this.logger = logger;
   }

   // Default-argument bridge: bit 3 takes the plug-in's logger.
   StatementBatch(PluginHost plugin, Database database, boolean newDatabase, DebugLogger logger, int mask, DefaultConstructorMarker marker) {
      // Bit 3 has mask value 8. When it is set, the logger argument is ignored and may be null.
      this(plugin, database, newDatabase, (mask & 8) != 0 ? (DebugLogger) plugin.getService(DebugLogger.class) : logger);
   }
}
