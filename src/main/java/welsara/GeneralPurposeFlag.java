package welsara;

import java.io.Serializable;

public class GeneralPurposeFlag implements Serializable {
   private static final long serialVersionUID = 4112582948775420359L;
   protected static final GeneralPurposeFlag ENCRYPTION = new GeneralPurposeFlag("encryption");
   protected static final GeneralPurposeFlag COMPRESSION_METHOD = new GeneralPurposeFlag("compression method");
   protected static final GeneralPurposeFlag DATA_DESCRIPTOR = new GeneralPurposeFlag("data descriptor");
   protected static final GeneralPurposeFlag SPLITTING = new GeneralPurposeFlag("splitting");
   protected static final GeneralPurposeFlag UNKNOWN_COMPRESSED_SIZE = new GeneralPurposeFlag("unknown compressed size");
   private final String description;

   private GeneralPurposeFlag(String description) {
      this.description = description;
   }

   @Override
   public String toString() {
      return this.description;
   }
}
