/*
 * SQL condition on a scope name. applyTo binds the name as one string parameter unless it equals a
 * fixed table entry. toString picks one of three fragments: one for that same comparison, one for
 * a permanent condition, and one for a non-permanent condition.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;


import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScopeCondition extends SqlCondition {
   /**
    * Read only by toString, where it picks a fragment when the name does not match the special
    * entry.
    */
   private final boolean permanent;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void applyTo(@NotNull StatementBinder binder) throws SQLException {
      // When the comparison holds, applyTo binds nothing at all.
      if (!Preconditions.areEqual(this.getName(), strings[0])) {
         binder.setString(this.getName());
      }

   }

   @Override
   public String toString() {
      if (Preconditions.areEqual(this.getName(), strings[1])) {
         return strings[2];
      } else if (this.permanent) {
         return strings[3];
      } else {
         return strings[4];
      }
   }

   public ScopeCondition(@NotNull PluginHost host, @Nullable String name, boolean permanent) {
      super(host, name);
      this.permanent = permanent;
   }

   // Default-argument bridge: bit 4 of the mask defaults the flag to true
   public ScopeCondition(PluginHost host, String name, boolean permanent, int mask, DefaultConstructorMarker defaultArgs) {
      // Because != binds tighter than |, this reads permanent | ((mask & 4) != 0). So mask 4 with
      // permanent false gives true, and mask 0 keeps the passed flag.
      this(host, name, permanent | (mask & 4) != 0);
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", -492728963),
         StringDecoder.decode("", -1910051474),
         StringDecoder.decode("", 1821288332),
         StringDecoder.decode("", 170359385),
         StringDecoder.decode("", 1399679919)
      };
   }
}
