/*
 * Two static hooks that take an id and do nothing, so calling them has no effect.
 */
package welsara;

class EmptyHooks {
   public static final void markStart(int id) {
   }

   public static final void markEnd(int id) {
   }

}
