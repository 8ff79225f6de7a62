package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class ParamBinding extends LambdaBase implements Task {
   protected final String name;
   protected final FormatToken token;

   public final StatementBinder bind(@NotNull StatementBinder binder) throws SQLException {
      StatementBinder bound = binder.setString(this.name);
      FormatToken token = this.token;
      return bound.setInt(token.getKind());
   }

   @Override
   public Object invoke(Object value) throws SQLException {
      return this.bind((StatementBinder)value);
   }

   ParamBinding(String name, FormatToken token) {
      super(1);
      this.name = name;
      this.token = token;
   }
}
