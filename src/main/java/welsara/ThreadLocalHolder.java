package welsara;

final class ThreadLocalHolder {
   private static final ThreadLocal threadLocal;

   static {
      ThreadLocal local = new ContextThreadLocal();
      threadLocal = local;
   }

   public static final ThreadLocal getThreadLocal() {
      return threadLocal;
   }

}
