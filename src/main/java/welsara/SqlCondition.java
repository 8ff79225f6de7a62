package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// A named condition that is spliced into SQL text as itself and binds its own parameters.
abstract class SqlCondition implements CharSequence {
   private final PluginHost host;
   private final String name;

   public abstract void applyTo(@NotNull StatementBinder binder) throws SQLException;

   public final PluginHost getHost() {
      return this.host;
   }

   public final String getName() {
      return this.name;
   }

   /**
    * All three CharSequence methods read toString(), so a subclass must override toString() to
    * give its SQL text. The text is rebuilt on every call.
    */
   @Override
   public final int length() {
      return this.toString().length();
   }

   @Override
   public final char charAt(int index) {
      return this.toString().charAt(index);
   }

   @NotNull
   @Override
   public final CharSequence subSequence(int start, int end) {
      return this.toString().subSequence(start, end);
   }

   public SqlCondition(@NotNull PluginHost host, @Nullable String name) {
      this.host = host;
      this.name = name;
   }
}
