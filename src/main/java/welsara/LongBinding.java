/*
 * Deferred binding step that writes one long into the StatementBinder given to invoke, returning
 * that binder so further steps can chain on it.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class LongBinding extends LambdaBase implements Task {
   protected final long value;

   public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
      return binder.setLong(this.value);
   }

   @Override
   public Object invoke(Object value) throws SQLException {
      return this.bind((StatementBinder)value);
   }

   LongBinding(long value) {
      super(1);
      this.value = value;
   }
}
