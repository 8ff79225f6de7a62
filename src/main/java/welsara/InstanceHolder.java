/*
 * Creates one shared EmptyResultSet when the class loads and always hands out that same object.
 */
package welsara;

final class InstanceHolder {
   private static final EmptyResultSet INSTANCE = new EmptyResultSet();

   public static final EmptyResultSet getInstance() {
      return INSTANCE;
   }
}
