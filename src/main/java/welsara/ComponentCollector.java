/*
 * Asks the host's scanner to create BaseModule instances through a constructor taking PluginHost,
 * keeps only the ones the host's addEntry accepts, and returns them as an array.
 */
package welsara;

import java.util.Iterator;
import java.util.List;

abstract class ComponentCollector implements PluginHost {
   private static String[] strings;

   static {
      initStrings();
   }

   public static BaseModule[] collectMatching(PluginHost context) {
      List modules = context.getScanner().createInstances(BaseModule.class, new Class[]{PluginHost.class}, new Object[]{context});
      Iterator iterator = modules.iterator();

      while (iterator.hasNext()) {
         BaseModule module = (BaseModule)iterator.next();
         if (!context.addEntry(module)) {
            // Removing through the iterator drops a rejected module without a
            // ConcurrentModificationException, and the rest keep the scanner's order.
            iterator.remove();
         }
      }

      return (BaseModule[])modules.toArray(new BaseModule[modules.size()]);
   }

   private static final void initStrings() {
      strings = new String[]{
         XorCipher.decode("", 1181237001),
         XorCipher.decode("", -1084114314),
         XorCipher.decode("", 791083821),
         XorCipher.decode("", 702470230)
      };
   }
}
