/*
 * Binding step that writes one Timestamp into the binder; it ignores what setTimestamp returns and
 * hands back the binder it received.
 */
package welsara;

import java.sql.SQLException;
import java.sql.Timestamp;

import org.jetbrains.annotations.NotNull;

final class TimestampBinding extends LambdaBase implements Task {
   protected final Timestamp timestamp;

   public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
      Timestamp timestamp = this.timestamp;
      binder.setTimestamp(timestamp);
      return binder;
   }

   @Override
   public Object invoke(Object value) throws SQLException {
      return this.bind((StatementBinder)value);
   }

   TimestampBinding(Timestamp timestamp) {
      super(1);
      this.timestamp = timestamp;
   }
}
