/*
 * Picks a lookup cache by platform type and queries it with the plugin's name; get just delegates
 * to lookup so the list can be supplied on demand.
 */
package welsara;

import java.util.List;
import java.util.Locale;

public final class CacheLookup extends LambdaBase implements ValueSupplier {
   protected final DatabaseManager manager;
   private static String[] strings;

   public final List lookup() {
      List list;
      switch (this.manager.plugin.getPlatformType()) {
         case 0:
            list = PluginDependents.INSTANCE.lookup(this.manager.plugin.getName());
            break;
         case 1:
            list = BungeeLookups.INSTANCE.lookup(this.manager.plugin.getName());
            break;
         case 2:
            VelocityLookups cache = VelocityLookups.INSTANCE;
            String name = this.manager.plugin.getName();
            Locale locale = Locale.ENGLISH;
            // Only this branch checks the name for null, since it lowercases it; Locale.ENGLISH
            // keeps that lowercasing independent of the default locale.
            if (name == null) {
               throw new NullPointerException(strings[0]);
            }

            list = cache.lookup(name.toLowerCase(locale));
            break;
         default:
            // The following throw null is reached only if throwError returns, and then itself
            // throws a NullPointerException.
            Errors.throwError();
            throw null;
      }

      return list;
   }

   @Override
   public Object get() {
      return this.lookup();
   }

   public CacheLookup(DatabaseManager manager) {
      super(0);
      this.manager = manager;
   }

   private static final void initStrings() {
      String[] values = new String[]{StringDecoder.decode("", -1236652175)};
      strings = values;
   }

   static {
      initStrings();
   }
}
