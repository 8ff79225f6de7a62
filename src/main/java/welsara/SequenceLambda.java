package welsara;

import java.io.IOException;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class SequenceLambda extends LambdaBase implements Task {
   protected final Task first;
   protected final Task second;

   public final StatementBinder andThen(@NotNull StatementBinder it) throws IOException, SQLException {
      this.first.invoke(it);
      return (StatementBinder)this.second.invoke(it);
   }

   @Override
   public Object invoke(Object p1) throws IOException, SQLException {
      return this.andThen((StatementBinder)p1);
   }

   SequenceLambda(Task first, Task second) {
      super(1);
      this.first = first;
      this.second = second;
   }
}
