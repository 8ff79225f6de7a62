/*
 * Reads a tar sparse extension header into its list of sparse entries and the flag that follows
 * them. Entries come from fixed 24-byte slots; empty slots are dropped, so the list may be empty.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;
import org.apache.commons.compress.archivers.tar.TarArchiveStructSparse;
import org.apache.commons.compress.archivers.tar.TarConstants;
import org.apache.commons.compress.archivers.tar.TarUtils;

class TarArchiveSparseEntry implements TarConstants {
   private final boolean flag;
   private List entries;

   // 21 entries of 24 bytes each, followed by the flag
   public TarArchiveSparseEntry(byte[] data) {
      int offset = 0;
      entries = new ArrayList<>();

      for (int index = 0; index < SPARSE_HEADERS_IN_EXTENSION_HEADER; index++) {
         TarArchiveStructSparse entry = TarUtils.parseSparse(data, offset + index * 24);
         // A slot is kept if either its size or its offset is positive, and one with both at zero
         // is dropped.
         if (entry.getNumbytes() > 0L || entry.getOffset() > 0L) {
            this.entries.add(entry);
         }
      }

      // The flag is read just past the entry area, at offset SPARSELEN_GNU_SPARSE.
      offset += SPARSELEN_GNU_SPARSE;
      this.flag = TarUtils.parseBoolean(data, offset);
   }

   public boolean isFlagSet() {
      return this.flag;
   }

   public List getEntries() {
      return this.entries;
   }
}
