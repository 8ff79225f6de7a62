/*
 * Wraps a prepared statement so that closing it also closes one extra Closeable resource, while
 * every other call goes through the delegating base unchanged.
 */
package welsara;

import java.io.Closeable;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ClosingStatement extends DelegatingPreparedStatement {
   private final Closeable resource;

   public void close() throws SQLException {
      try {
         // The finally block closes the resource even when closing the statement throws, and a
         // null resource is simply skipped.
         try {
            super.close();
         } finally {
            Closeable resource = this.resource;
            if (resource != null) {
               resource.close();
            }
         }
      } catch (IOException e) {
         // rethrow the unchecked-at-compile-time IOException unchanged
         throw sneakyThrow(e);
      }
   }

   public ClosingStatement(PreparedStatement statement, Closeable resource) {
      super(statement);
      this.resource = resource;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
