/*
 * Extends CollectionHelpers, so its static helpers can be called through this class too. It adds a
 * private strings table of its own, which initStrings fills once when the class loads.
 */
package welsara;

class EncodedStrings extends CollectionHelpers {
  private static String[] strings;

  static {
    initStrings();
  }

  /**
   * One StringDecoder.decode call per entry, run from the static initializer.
   */
  private static final void initStrings() {
    strings = new String[]{
       StringDecoder.decode("", 1488709915),
       StringDecoder.decode("", 1104034158),
       StringDecoder.decode("", 1194402376),
       StringDecoder.decode("", 891064700),
       StringDecoder.decode("", 196959154),
       StringDecoder.decode("", -968503927),
       StringDecoder.decode("", -1036813806),
       StringDecoder.decode("", -1151549046)
    };
  }
}
