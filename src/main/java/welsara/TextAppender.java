/*
 * Appends a value to an Appendable and chooses how to turn it into text.
 */
package welsara;


import java.io.IOException;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class TextAppender {
   public static final void appendTo(@NotNull Appendable appendable, Object value, @Nullable Task converter) throws IOException, SQLException {
      Preconditions.checkNotNull(appendable, messages[10]);
      // A converter takes precedence, and its result must be a CharSequence or the cast throws
      // ClassCastException.
      if(converter != null) {
         appendable.append((CharSequence)converter.invoke(value));
      } else if(value != null?value instanceof CharSequence:true) {
         appendable.append((CharSequence)value);
      } else if(value instanceof Character) {
         appendable.append(((Character)value).charValue());
      } else {
         appendable.append(String.valueOf(value));
      }

   }

   /**
    * Filled when the class loads; appendTo uses index 10 for its null-argument message.
    */
   private static String[] messages;

   private static final void initMessages() {
      messages = new String[] {StringDecoder.decode("", -1819685516), StringDecoder.decode("", -468053521), StringDecoder.decode("", 452886063), StringDecoder.decode("", -1453391949), StringDecoder.decode("", 1754389248), StringDecoder.decode("", 955768580), StringDecoder.decode("", -1411027173), StringDecoder.decode("", -311214765), StringDecoder.decode("", 1655968210), StringDecoder.decode("", -603626711), StringDecoder.decode("", 1398034211)};
   }

   static {
      initMessages();
   }
}
