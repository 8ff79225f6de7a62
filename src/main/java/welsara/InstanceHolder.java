package welsara;

final class InstanceHolder {
   private static final SharedService INSTANCE = new SharedService();

   public static final SharedService getInstance() {
      return INSTANCE;
   }
}
