/*
 * Binding step that writes two numeric parameters into the StatementBinder given to invoke.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class NumberBinding extends LambdaBase implements Task {
   protected final Number number;
   protected final int count;

   public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
      // Order matters: the number fills the next parameter and the count, boxed as an Integer, the
      // one after it, so swapping them would misalign the statement.
      Number[] numbers = new Number[]{this.number, Integer.valueOf(this.count)};

      for (Number value : numbers) {
         binder.setNumber(value);
      }

      return binder;
   }

   @Override
   public Object invoke(Object value) throws SQLException {
      return this.bind((StatementBinder)value);
   }

   NumberBinding(Number num, int count) {
      super(1);
      this.number = num;
      this.count = count;
   }
}
