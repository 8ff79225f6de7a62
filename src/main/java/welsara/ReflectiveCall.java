/*
 * When run, calls StaticMethodCaller.instance.invoke with args[0] cast to String as the target,
 * two entries of the class's string table, and args[1] as the only argument.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ReflectiveCall implements Runnable {
   private final Object[] args;

   private final int execute() {
      Object target = this.args[0];
      // args needs at least two elements. A null first element throws NullPointerException, and a
      // non-String first element fails the cast below.
      if (target == null) {
         throw new NullPointerException(ReflectiveCall.strings[0]);
      }
      StaticMethodCaller.instance.invoke(ReflectiveCall.strings[1], (String)target, ReflectiveCall.strings[2], new Object[]{this.args[1]});
      return 0;
   }

   @Override
   public void run() {
      this.execute();
   }

   public final Object[] getArgs() {
      return this.args;
   }

   public ReflectiveCall(@NotNull Object[] args) {
      this.args = args;
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", -305535044),
            StringCipher.decode("", 1340983396),
            StringCipher.decode("", 1498371027)};
   }
}
