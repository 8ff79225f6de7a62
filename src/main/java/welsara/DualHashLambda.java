package welsara;

import org.jetbrains.annotations.NotNull;

final class DualHashLambda extends LambdaBase implements Task {
   protected final DriverContext hasher;
   private static String[] strings9;

   static {
      initStrings9();
   }

   public final SqlText[] buildHashes(@NotNull Table database) {
      SqlText[] templates = new SqlText[2];
      String first = SqlText.wrap(
         strings9[0]
            + database
      );
      templates[0] = SqlText.of(
         SqlText.appendChecked(
            first,
            (CharSequence)(strings9[1]
               + strings9[3]
               + strings9[2])
         )
      );
      String second = SqlText.appendSet(
         SqlText.wrap(
            strings9[4]
               + database
         ),
         (CharSequence)strings9[5]
      );
      CharSequence suffix = (CharSequence)strings9[6];
      // Both parts must be non-empty
      for (CharSequence part : new CharSequence[]{second, suffix}) {
         if (part.length() <= 0) {
            throw new IllegalArgumentException(strings9[7]);
         }
      }

      templates[1] = SqlText.of(
         SqlText.wrap(
            SqlText.resolvePlaceholders(second)
               + strings9[8]
               + suffix
         )
      );
      return templates;
   }

   @Override
   public Object invoke(Object p1) {
      return this.buildHashes((Table)p1);
   }

   DualHashLambda(DriverContext hasher) {
      super(1);
      this.hasher = hasher;
   }

   private static final void initStrings9() {
      String[] decoded = new String[]{
         StringDecoder.decode("", -1000003342),
         StringDecoder.decode("", 377845054),
         StringDecoder.decode("", 1219774478),
         StringDecoder.decode("", -1069335802),
         StringDecoder.decode("", 9143285),
         StringDecoder.decode("", 836818571),
         StringDecoder.decode("", -6299629),
         StringDecoder.decode("", -87604659),
         StringDecoder.decode("", -1469565433)
      };
      strings9 = decoded;
   }
}
