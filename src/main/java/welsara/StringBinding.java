/*
 * Binding step that writes one string into the StatementBinder given to invoke, returning that
 * binder so further steps can chain on it.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class StringBinding extends LambdaBase implements Task {
   protected final String value;

   public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
      return binder.setString(this.value);
   }

   @Override
   public Object invoke(Object value) throws SQLException {
      return this.bind((StatementBinder)value);
   }

   StringBinding(String value) {
      super(1);
      this.value = value;
   }
}
