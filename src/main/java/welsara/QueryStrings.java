/*
 * Builds one SQL text when the class loads and exposes it through the query field. The static
 * block first fills the fragment array. It then joins fragments around two repeated pieces to form
 * a parenthesised condition, and places that condition between a leading and a trailing fragment.
 */
package welsara;

final class QueryStrings {
   private static String[] strings;
   protected static final SqlText query;
   protected static final QueryStrings instance;

   private QueryStrings() {
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1198532093), StringDecoder.decode("", 1108956190), StringDecoder.decode("", -2073048960), StringDecoder.decode("", -1899693419), StringDecoder.decode("", -1364322719), StringDecoder.decode("", -682136279), StringDecoder.decode("", -1246737090), StringDecoder.decode("", -1915614785), StringDecoder.decode("", 59777717), StringDecoder.decode("", 1354074711), StringDecoder.decode("", 348942549), StringDecoder.decode("", 1034577007), StringDecoder.decode("", -814145929), StringDecoder.decode("", 110707521), StringDecoder.decode("", -617791282), StringDecoder.decode("", -2084673139), StringDecoder.decode("", -1963988624)};
   }

   static {
      // Must run before the joins below, because they index into strings.
      initStrings();
      instance = new QueryStrings();
      // assemble the query text from the decoded fragments
      String first = strings[0];
      String second = strings[1];
      String prefixedFirst = strings[2] + first;
      // strings[1] appears three times in this group and strings[0] repeats through the condition,
      // so each repeated piece is read once and reused.
      String secondGroup = strings[3] + second + strings[4] + strings[5] + second + strings[6] + second + ')';
      String condition = '(' + first + strings[7] + first + strings[8] + prefixedFirst + strings[9] + strings[10] + first + strings[11] + prefixedFirst + strings[12] + strings[13] + secondGroup + strings[14] + first
              + ')';
      String sql = strings[15] + condition + strings[16];
      query = SqlText.of(sql);
   }
}
