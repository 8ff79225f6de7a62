package welsara;

import org.jetbrains.annotations.NotNull;

final class DualHashLambda extends LambdaBase implements Task {
   protected final DriverContext context;
   private static String[] strings;

   static {
      initStrings();
   }

   public final SqlText[] buildHashes(@NotNull Table table) {
      SqlText[] templates = new SqlText[2];
      String first = SqlText.wrap(
         strings[0]
            + table
      );
      templates[0] = SqlText.of(
         SqlText.appendChecked(
            first,
            (CharSequence)(strings[1]
               + strings[3]
               + strings[2])
         )
      );
      String second = SqlText.appendSet(
         SqlText.wrap(
            strings[4]
               + table
         ),
         (CharSequence)strings[5]
      );
      CharSequence suffix = (CharSequence)strings[6];
      // Both parts must be non-empty
      for (CharSequence part : new CharSequence[]{second, suffix}) {
         if (part.length() <= 0) {
            throw new IllegalArgumentException(strings[7]);
         }
      }

      templates[1] = SqlText.of(
         SqlText.wrap(
            SqlText.resolvePlaceholders(second)
               + strings[8]
               + suffix
         )
      );
      return templates;
   }

   @Override
   public Object invoke(Object table) {
      return this.buildHashes((Table)table);
   }

   DualHashLambda(DriverContext context) {
      super(1);
      this.context = context;
   }

   private static final void initStrings() {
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
      strings = decoded;
   }
}
