/*
 * Holds six Charset constants that are resolved once, when the class is first initialised, from
 * names held in a private string table. The static initialiser has to fill that table first,
 * because each Charset.forName call reads its charset name and the message for its non-null check
 * from the table. A single INSTANCE is created, but the charsets themselves are static fields.
 */
package welsara;


import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class Charsets {
   @NotNull
   protected static final Charset c;
   @NotNull
   protected static final Charset e;
   @NotNull
   protected static final Charset a;
   @NotNull
   protected static final Charset d;
   @NotNull
   protected static final Charset b;
   @NotNull
   protected static final Charset h;
   protected static final Charsets INSTANCE = new Charsets();
   private static String[] strings;

   static {
      initStrings();
      // Entries are read in pairs from index 6 onward: a charset name, then the message the check
      // uses. forName throws for an unknown or unsupported name, so one bad entry makes class
      // initialisation fail and the class becomes unusable.
      Charset charset = Charset.forName(strings[6]);
      Intrinsics.checkNotNullExpressionValue(charset, strings[7]);
      c = charset;
      charset = Charset.forName(strings[8]);
      Intrinsics.checkNotNullExpressionValue(charset, strings[9]);
      e = charset;
      charset = Charset.forName(strings[10]);
      Intrinsics.checkNotNullExpressionValue(charset, strings[11]);
      a = charset;
      charset = Charset.forName(strings[12]);
      Intrinsics.checkNotNullExpressionValue(charset, strings[13]);
      d = charset;
      charset = Charset.forName(strings[14]);
      Intrinsics.checkNotNullExpressionValue(charset, strings[15]);
      b = charset;
      charset = Charset.forName(strings[16]);
      Intrinsics.checkNotNullExpressionValue(charset, strings[17]);
      h = charset;
   }

   private Charsets() {
   }

   /**
    * Builds the eighteen-entry table from StringCipher.decrypt results. It runs before any field
    * that reads the table.
    */
   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -1924818803),
            StringCipher.decrypt("", -1854544291), StringCipher.decrypt("", -342847792),
            StringCipher.decrypt("", 1866673562), StringCipher.decrypt("", -1873491044),
            StringCipher.decrypt("", -1787158925), StringCipher.decrypt("", -1186874804),
            StringCipher.decrypt("", 596649291), StringCipher.decrypt("", 1750767584),
            StringCipher.decrypt("", -1697649461), StringCipher.decrypt("", -124322940),
            StringCipher.decrypt("", -1620264872), StringCipher.decrypt("", -79581283),
            StringCipher.decrypt("", 365009648), StringCipher.decrypt("", 1348799811),
            StringCipher.decrypt("", -1058246366), StringCipher.decrypt("", 1221635771),
            StringCipher.decrypt("", 37568288)};
   }
}
