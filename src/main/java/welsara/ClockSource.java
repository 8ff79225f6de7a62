package welsara;

import java.util.concurrent.TimeUnit;

interface ClockSource {
   ClockSource CLOCK = new NanosecondClockSource();

   static long nanos() {
      return CLOCK.currentNanos();
   }

   long currentNanos();

   static long millis(long value) {
      return CLOCK.toMillis(value);
   }

   long toMillis(long value);

   static long millisRange(long start, long end) {
      return CLOCK.toMillisRange(start, end);
   }

   long toMillisRange(long start, long end);

   static long micros(long value) {
      return CLOCK.toMicros(value);
   }

   long toMicros(long value);

   long difference(long start, long end);

   static long plus(long time, long millis) {
      return CLOCK.plusMillis(time, millis);
   }

   long plusMillis(long time, long millis);

   static String format(long start, long end) {
      return CLOCK.formatElapsed(start, end);
   }

   /**
    * Splits the difference into units from days down to nanoseconds, skipping zero amounts. A
    * negative difference gets a leading "-". A zero difference gives an empty string.
    */
   default String formatElapsed(long start, long end) {
      long remaining = difference(start, end);
      StringBuilder sb = new StringBuilder(remaining < 0L ? "-" : "");
      remaining = Math.abs(remaining);

      // Each amount is taken off the remainder, so 90 seconds yields 1 minute and then 30 seconds.
      for (TimeUnit unit : ClockSource.UNITS) {
         long amount = unit.convert(remaining, TimeUnit.NANOSECONDS);
         if (amount > 0L) {
            sb.append(amount).append(UNIT_SUFFIXES[unit.ordinal()]);
            remaining -= TimeUnit.NANOSECONDS.convert(amount, unit);
         }
      }

      return sb.toString();
   }

   TimeUnit[] UNITS = new TimeUnit[]{TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS, TimeUnit.MILLISECONDS, TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS};
   /**
    * Indexed by TimeUnit.ordinal(), not by position in UNITS; NANOSECONDS has ordinal 0 and DAYS
    * has ordinal 6.
    */
   String[] UNIT_SUFFIXES = new String[]{"", "", "", "", "", "", ""};
}
