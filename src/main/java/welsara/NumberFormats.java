package welsara;

import java.text.DecimalFormat;

class NumberFormats {
    protected static final DecimalFormat primaryFormat;
    protected static final DecimalFormat secondaryFormat;
    protected static final DecimalFormat tertiaryFormat;
    private static String[] patterns;

    static {
        initPatterns();
        primaryFormat   = new DecimalFormat(patterns[0]);
        secondaryFormat = new DecimalFormat(patterns[1]);
        tertiaryFormat  = new DecimalFormat(patterns[2]);
    }

    public static String formatDecimal(double value) {
        return primaryFormat.format(value);
    }

    public static String formatRounded(double value) {
        return secondaryFormat.format(value);
    }

    private static final void initPatterns() {
        patterns = new String[] {
            StringDecoder.decode("", -835484782),
            StringDecoder.decode("", 13801109),
            StringDecoder.decode("", 518977787),
        };
    }
}
