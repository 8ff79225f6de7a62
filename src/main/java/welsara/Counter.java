/*
 * Declares a counter's count, limit, offset and total queries and its reset, open and close
 * operations.
 */
package welsara;

interface Counter {
   void reset();

   int count();

   int limit();

   int offset();

   int total();

   void open();

   void close();
}
