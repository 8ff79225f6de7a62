package welsara;

final class StringHolder {
   private String value;

   public final String getValue() {
      return this.value;
   }
}
