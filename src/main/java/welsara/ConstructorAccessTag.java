package welsara;

final class ConstructorAccessTag {
   public ConstructorAccessTag(DefaultArgs defaultArgs) {
      this();
   }

   private ConstructorAccessTag() {
   }
}
