package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;


import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlaggedRecord extends BaseRecord {
   private final boolean permanent;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void applyTo(@NotNull StatementBinder sqlWriter) throws SQLException {
      if (!Preconditions.areEqual(this.getName(), strings[0])) {
         sqlWriter.setString(this.getName());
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

   public FlaggedRecord(@NotNull PluginHost pluginHost, @Nullable String name, boolean permanent) {
      super(pluginHost, name);
      this.permanent = permanent;
   }

   // Default-argument bridge: bit 4 of the mask defaults the flag to true
   public FlaggedRecord(PluginHost pluginHost, String name, boolean permanent, int mask, DefaultConstructorMarker defaultArgs) {
      this(pluginHost, name, permanent | (mask & 4) != 0);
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
