package welsara;

import java.io.Serializable;

public class Feature implements Serializable {
   private static final long serialVersionUID = 4112582948775420359L;
   /**
    * The constructor is private, so these five constants are the only instances built here.
    */
   protected static final Feature ENCRYPTION = new Feature("encryption");
   protected static final Feature COMPRESSION_METHOD = new Feature("compression method");
   protected static final Feature DATA_DESCRIPTOR = new Feature("data descriptor");
   protected static final Feature SPLITTING = new Feature("splitting");
   protected static final Feature UNKNOWN_COMPRESSED_SIZE = new Feature("unknown compressed size");
   private final String description;

   private Feature(String description) {
      this.description = description;
   }

   @Override
   public String toString() {
      // The description is the text that shows wherever a feature is printed.
      return this.description;
   }
}
