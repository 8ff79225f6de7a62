package welsara;

final class ConstructorBridge {
   private ConstructorBridge() {
   }

   public ConstructorBridge(DefaultArgs marker) {
      this();
   }
}
