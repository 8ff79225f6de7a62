package welsara;

import java.util.ArrayList;
import java.util.List;

class BinaryRecordTable implements RecordSource {
   private final boolean flag;
   private List entries;

   // 21 entries of 24 bytes each, followed by the flag
   public BinaryRecordTable(byte[] data) {
      int offset = 0;
      entries = new ArrayList<>();

      for (int index = 0; index < 21; index++) {
         RecordEntry entry = ByteReader.readEntry(data, offset + index * 24);
         if (entry.getSecond() > 0L || entry.getFirst() > 0L) {
            this.entries.add(entry);
         }
      }

      offset += 504;
      this.flag = ByteReader.readFlag(data, offset);
   }

   @Override
   public boolean isFlagSet() {
      return this.flag;
   }

   @Override
   public List getEntries() {
      return this.entries;
   }
}
