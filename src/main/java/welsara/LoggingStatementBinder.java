package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.sql.PreparedStatement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// A statement binder that shows each statement, with the values bound to it, in the debug log when it is closed.
final class LoggingStatementBinder extends StatementBinder {
   @Override
   public void close() {
      ((DebugLogger) this.getDatabase().getConfig().getService(DebugLogger.class)).debug(this.getStatement());
      // The statement is written to the debug log before super.close() runs.
      super.close();
   }

   private LoggingStatementBinder(@NotNull Database connection, @NotNull PreparedStatement statement, @Nullable String sql) {
      super(connection, statement, sql, null);
   }

   /**
    * The marker argument is ignored, and the superclass always gets null as its last argument.
    */
   public LoggingStatementBinder(Database connection, PreparedStatement statement, String sql, DefaultConstructorMarker marker) {
      this(connection, statement, sql);
   }
}
