package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.zip.ZipException;

interface ZipBufferSource {
   int bufferSize = initBufferSize();

   ZipShort getInflater();

   ZipShort getDeflater();

   ZipShort getSource();

   byte[] getBuffer();

   byte[] getHeader();

   void readFully(byte[] bytes, int offset, int length) throws ZipException;

   void writeFully(byte[] bytes, int offset, int length) throws ZipException;

   static int initBufferSize() {
      return 4;
   }
}
