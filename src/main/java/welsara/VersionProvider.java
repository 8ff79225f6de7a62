package welsara;

// The running build: its version, which also stands for the schema version the tables are kept at.
final class VersionProvider {
   public static final String getVersion() {
      return BuildInfo.ID;
   }

   // The build's title as its jar's manifest gives it.
   public static final String getIdentifier() {
      // With no title in the manifest this returns the text "null", not null.
      return String.valueOf(VersionProvider.class.getPackage().getImplementationTitle());
   }

   private VersionProvider() {
   }
}
