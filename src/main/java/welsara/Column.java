package welsara;

/** Column lists used in generated SELECT statements. */
enum Column {
   /**
    * Renders as "*" through toString, so it can be concatenated straight into a SELECT.
    */
   ALL("*");

   private final String sql;

   Column(String sql) {
      this.sql = sql;
   }

   @Override
   public String toString() {
      return this.sql;
   }
}
