/*
 * Mutable holder for a single string, written through the field and read through getValue.
 */
package welsara;

final class StringHolder {
   protected String value;

   public final String getValue() {
      return this.value;
   }
}
