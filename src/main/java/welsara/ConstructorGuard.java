package welsara;

final class ConstructorGuard {
   private ConstructorGuard() {
   }

   public ConstructorGuard(DefaultArgs marker) {
      this();
   }
}
