package welsara;

import org.apache.commons.compress.archivers.zip.ZipShort;
import java.util.zip.ZipException;

interface ZipExtraField {
   /**
    * Four bytes: a two-byte header id and a two-byte data length come before each extra field's
    * data.
    */
   int EXTRAFIELD_HEADER_SIZE = initHeaderSize();

   ZipShort getHeaderId();

   ZipShort getLocalFileDataLength();

   ZipShort getCentralDirectoryLength();

   byte[] getLocalFileDataData();

   byte[] getCentralDirectoryData();

   void parseFromLocalFileData(byte[] bytes, int offset, int length) throws ZipException;

   void parseFromCentralDirectoryData(byte[] bytes, int offset, int length) throws ZipException;

   static int initHeaderSize() {
      return 4;
   }
}
