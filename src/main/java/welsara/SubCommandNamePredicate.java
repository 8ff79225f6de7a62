/*
 * A singleton Predicate that accepts a SubCommand whose name equals one fixed stored string. test
 * casts its argument to SubCommand, so an argument of another type fails with ClassCastException.
 */
package welsara;


import java.util.function.Predicate;

final class SubCommandNamePredicate implements Predicate {
   protected static final SubCommandNamePredicate INSTANCE;
   private static String[] strings;

   static {
      initStrings();
      // The strings are filled before INSTANCE is created, so hasName can read them from the first
      // use.
      INSTANCE = new SubCommandNamePredicate();
   }

   @Override
   public boolean test(Object o) {
      return this.hasName((SubCommand) o);
   }

   public final boolean hasName(SubCommand subcommand) {
      Preconditions.checkNotNullParameter(subcommand, strings[0]);
      return Preconditions.areEqual(subcommand.getName(), strings[1]);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1378785146),
            StringDecoder.decode("", 1238092611)};
   }
}
