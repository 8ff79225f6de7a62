package welsara;

final class NullTerminatedDecoder implements ByteStringDecoder {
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
