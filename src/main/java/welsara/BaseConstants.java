/*
 * Holds one protected static string field that subclasses in this package can read.
 */
package welsara;

class BaseConstants {
  public BaseConstants() {}

  protected static String empty = "";
}
