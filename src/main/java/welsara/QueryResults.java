package welsara;

import java.sql.ResultSet;

import org.jetbrains.annotations.NotNull;

/** Unwraps the result of {@link Database#query(CharSequence)}. */
final class QueryResults {
   @NotNull
   public static ResultSet toResultSet(@NotNull ResultSet result) {
      return result;
   }

   private QueryResults() {
   }
}
