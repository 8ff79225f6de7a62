/*
 * Empties a StringBuilder in place so it can be reused, and holds a table of 45 strings produced
 * by Decoder.decode when the class is first initialised.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;


import org.jetbrains.annotations.NotNull;

class StringBuilderUtils extends StringTableBase {
    /**
     * Returns the same builder it was given, so calls can be chained. Calling this static method
     * triggers class initialisation first, so strings is already filled when its body runs, even
     * though the field is declared below.
     */
    public static final StringBuilder resetBuilder(@NotNull StringBuilder builder) {
        // A null builder throws here, with strings[0] used as the parameter name in the exception
        // message.
        Intrinsics.checkNotNullParameter(builder, strings[0]);
        // Setting the length to 0 drops all characters but keeps the builder's allocated capacity.
        // A builder that held 100 characters is empty afterwards yet needs no regrowth to take 100
        // again.
        builder.setLength(0);
        return builder;
    }

    /**
     * Filled in the order written, each entry from an empty first argument and its own int.
     * resetBuilder reads index 0, so that entry must stay first.
     */
    private static String[] strings = new String[]{
        Decoder.decode("", 744350691),
        Decoder.decode("", 1250085853),
        Decoder.decode("", -606081587),
        Decoder.decode("", -2099424720),
        Decoder.decode("", 1448440073),
        Decoder.decode("", 1529301701),
        Decoder.decode("", 343247493),
        Decoder.decode("", 314715530),
        Decoder.decode("", 2124384697),
        Decoder.decode("", -1531268151),
        Decoder.decode("", -1931649483),
        Decoder.decode("", -1303129816),
        Decoder.decode("", 475310065),
        Decoder.decode("", 666053791),
        Decoder.decode("", -465762488),
        Decoder.decode("", -2006775297),
        Decoder.decode("", 359325282),
        Decoder.decode("", 1946325642),
        Decoder.decode("", -1011803959),
        Decoder.decode("", 1616451551),
        Decoder.decode("", 924073982),
        Decoder.decode("", 2041274668),
        Decoder.decode("", 681804168),
        Decoder.decode("", -1265692618),
        Decoder.decode("", -637949668),
        Decoder.decode("", -449337053),
        Decoder.decode("", -1226800844),
        Decoder.decode("", 1114725261),
        Decoder.decode("", -185302588),
        Decoder.decode("", -1519767932),
        Decoder.decode("", -930624882),
        Decoder.decode("", 1869651792),
        Decoder.decode("", 606518277),
        Decoder.decode("", 1009845246),
        Decoder.decode("", 84411241),
        Decoder.decode("", -1432664793),
        Decoder.decode("", 1949491466),
        Decoder.decode("", 1454248793),
        Decoder.decode("", 1997629525),
        Decoder.decode("", 1406286463),
        Decoder.decode("", -231745775),
        Decoder.decode("", 1001729677),
        Decoder.decode("", 1586531235),
        Decoder.decode("", 1734225872),
        Decoder.decode("", 655942956)
    };
}
