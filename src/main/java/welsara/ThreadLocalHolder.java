/*
 * Holds one shared ContextThreadLocal created when the class loads, and getThreadLocal returns
 * that same object.
 */
package welsara;

final class ThreadLocalHolder {
   private static final ThreadLocal threadLocal;

   static {
      threadLocal = new ContextThreadLocal();
   }

   public static final ThreadLocal getThreadLocal() {
      return threadLocal;
   }

}
