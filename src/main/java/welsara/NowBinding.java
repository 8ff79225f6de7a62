/*
 * Stateless binding step that sets the binder's current-time parameter; having no fields, it is
 * shared through the single INSTANCE.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class NowBinding extends LambdaBase implements Task {
   protected static final NowBinding INSTANCE = new NowBinding();

   public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
      return binder.setNow();
   }

   @Override
   public Object invoke(Object value) throws SQLException {
      return this.bind((StatementBinder)value);
   }

   NowBinding() {
      super(1);
   }
}
