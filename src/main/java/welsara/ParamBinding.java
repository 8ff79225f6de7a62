/*
 * Binding step that writes a name string and then the template's kind as an int, chaining the
 * second call on the binder returned by the first.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class ParamBinding extends LambdaBase implements Task {
   protected final String name;
   protected final PunishmentTemplate token;

   public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
      StatementBinder bound = binder.setString(this.name);
      PunishmentTemplate token = this.token;
      // token must be non-null here, or getKind throws a NullPointerException.
      return bound.setInt(token.getKind());
   }

   @Override
   public Object invoke(Object value) throws SQLException {
      return this.bind((StatementBinder)value);
   }

   ParamBinding(String name, PunishmentTemplate token) {
      super(1);
      this.name = name;
      this.token = token;
   }
}
