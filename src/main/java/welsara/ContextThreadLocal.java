package welsara;

import java.text.SimpleDateFormat;

// Reads back the dates SQLite keeps as text, in the form its CURRENT_TIMESTAMP writes them.
final class ContextThreadLocal extends ThreadLocal<SimpleDateFormat> {
   /**
    * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
    */
   @Override
   protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   }
}
