/*
 * Turns bytes into a string by mapping each byte to the char with the same unsigned value, as
 * ISO-8859-1 does, and stops at the first zero byte.
 */
package welsara;

import org.apache.commons.compress.archivers.zip.ZipEncoding;

abstract class NullTerminatedDecoder implements ZipEncoding {
   @Override
   public String decode(byte[] bytes) {
      int length = bytes.length;
      StringBuilder builder = new StringBuilder(length);
      for(byte b : bytes) {
         if(b == 0) {
            break;
         }

         builder.append((char)(b & 255));
      }
      return builder.toString();
   }
}
