package welsara;

import java.sql.ResultSet;

import org.jetbrains.annotations.NotNull;

/** Runs a prepared query through {@link QueryRouter}. */
final class QueryRunner {
   @NotNull
   public static ResultSet execute(@NotNull StatementBinder query) {
      return QueryRouter.route(query);
   }

   private QueryRunner() {
   }
}
