package welsara;

final class ThreadLocalHolder {
   private static final ThreadLocal threadLocal;
   protected static final ValueHolder NULL_HOLDER = new ValueHolder(null);

   static {
      ThreadLocal local = new ContextThreadLocal();
      threadLocal = local;
   }

   public static final ThreadLocal getThreadLocal() {
      return threadLocal;
   }

}
