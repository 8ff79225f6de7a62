/*
 * Turns a long into a short string and back using a seeded offset and a seeded table of 1000
 * distinct three-character hex chunks. Encoding adds the offset, left-pads the decimal digits into
 * groups of three, maps each group through the table and may prefix later groups with a marker.
 * Decoding lowercases the input, reads markers and three-character chunks, maps each chunk back to
 * its index, formats it by marker type and subtracts the offset. Round trips only work between
 * codecs built from the same seed, since offset and table both come from one Random sequence.
 * Failures return a fixed fallback string or INVALID rather than throwing.
 */
package welsara;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Encodes numeric ids into short strings and decodes them back,
 * using a chunk table derived from a seed.
 */
final class IdCodec {
    /**
     * Seed-derived shift in the range 8500 to 12499, added before encoding and subtracted after
     * decoding, so even value 0 encodes as at least four digits.
     */
    private final int offset;
    /**
     * The two maps are filled together by fill and stay exact inverses over indexes 0 to 999.
     */
    private final HashMap<Integer, String> indexToChunk = new HashMap<>();
    private final HashMap<String, Integer> chunkToIndex = new HashMap<>();

    protected static final int GROUP_SIZE = 3;
    protected static final int MAX_LENGTH = 6;
    protected static final long INVALID = -1L;
    private static String[] strings;

    static {
        initStrings();
    }

    protected static final IdCodecCompanion Companion = new IdCodecCompanion(null);

    public final String encode(long value) {
        try {
            // Example with offset 9000: value 1000 gives 10000, padded to "010000", which splits
            // into groups "010" and "000" with table indexes 10 and 0.
            String valueString = padTo3(String.valueOf(value + offset));
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder tempBuilder = new StringBuilder();
            boolean firstIt = true;
            for (char c : valueString.toCharArray()) {
                tempBuilder.append(c);
                if (tempBuilder.length() >= GROUP_SIZE) {
                    // The first group never gets a prefix; later groups get at most one, chosen by
                    // the first of three checks whose string the group's digits contain.
                    if (!firstIt) {
                        if (StringsKt.contains((CharSequence) tempBuilder, (CharSequence) strings[0], false)) {
                            stringBuilder.append(strings[1]);
                        } else if (StringsKt.contains((CharSequence) tempBuilder, (CharSequence) strings[2], false)) {
                            stringBuilder.append(strings[3]);
                        } else if (StringsKt.contains((CharSequence) tempBuilder, (CharSequence) strings[4], false)) {
                            stringBuilder.append(strings[5]);
                        }
                    }
                    stringBuilder.append(fromIndex(tempBuilder));
                    tempBuilder.setLength(0);
                    firstIt = false;
                }
            }
            // Leftover digits mean the padded text was not a multiple of three long; the exception
            // lands in the catch below and yields the fallback.
            if (tempBuilder.length() > 0) {
                throw new IdCodeException(null, 1, null);
            }
            // Output is uppercased, and decode lowercases its input, so codes match regardless of
            // letter case.
            return stringBuilder.toString().toUpperCase(Locale.ROOT);
        } catch (IdCodeException ex) {
            return strings[7];
        }
    }

    // Left-pads the digits so that their count is a multiple of three
    private final String padTo3(String s) {
        String padded;
        // Example: "10000" has length 5, remainder 2, so one '0' is added to give "010000".
        switch (s.length() % 3) {
            case 1:
                padded = strings[8] + s;
                break;
            case 2:
                padded = '0' + s;
                break;
            default:
                padded = s;
                break;
        }
        return padded;
    }

    /**
     * Type 0 emits the index with no leading zeros, e.g. 7 gives "7"; type 1 adds one zero, giving
     * "07"; type 2 puts a fixed prefix before the number; type 3 ignores the number and emits a
     * fixed string.
     */
    private final String formatChunk(int type, int num) throws IdCodeException {
        String s;
        switch (type) {
            case 0:
                s = String.valueOf(num);
                break;
            case 1:
                s = new StringBuilder().append('0').append(num).toString();
                break;
            case 2:
                s = strings[9] + num;
                break;
            case 3:
                s = strings[10];
                break;
            default:
                throw new IdCodeException(null, 1, null);
        }
        return s;
    }

    /**
     * Empty input leaves the digit buffer empty, so parseLong throws and INVALID is returned.
     */
    public final long decode(@NotNull String str) {
        try {
            String lowercase = str.toLowerCase(Locale.ROOT);
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder tempBuilder = new StringBuilder();
            int type = 0;
            for (char c : lowercase.toCharArray()) {
                // Chunk characters are hex digits, so the marker letters m, v and z can never be
                // mistaken for part of a chunk; if several markers precede one chunk, the last one
                // sets the type.
                switch (c) {
                    case 'm':
                        type = 3;
                        break;
                    case 'v':
                        type = 2;
                        break;
                    case 'z':
                        type = 1;
                        break;
                    default:
                        tempBuilder.append(c);
                        break;
                }
                if (tempBuilder.length() >= GROUP_SIZE) {
                    stringBuilder.append(fromChunk(tempBuilder, type));
                    tempBuilder.setLength(0);
                    // The marker type applies only to the next completed chunk and is reset
                    // afterwards.
                    type = 0;
                }
            }
            if (tempBuilder.length() > 0) {
                throw new IdCodeException(null, 1, null);
            }
            return Long.parseLong(stringBuilder.toString()) - this.offset;
        } catch (IdCodeException | NumberFormatException ex) {
            return INVALID;
        }
    }

    // Builds 1000 distinct three-character chunks and their reverse mapping
    private final void fill(Random randomSource) {
        // Draws candidates until 1000 unused three-character chunks are found; the pool holds 3840
        // such values, so there are always enough for the retries to finish.
        int i = 0;
        while (i <= 999) {
            String chunk = nextChunk(randomSource);
            while (chunk.length() != GROUP_SIZE || this.chunkToIndex.containsKey(chunk)) {
                chunk = nextChunk(randomSource);
            }
            this.indexToChunk.put(i, chunk);
            this.chunkToIndex.put(chunk, i);
            i++;
        }
    }

    private final String nextChunk(Random seedSource) {
        // Keeps the low 12 bits (0 to 4095) and prints them in hex, so only 0x100 to 0xfff give
        // three characters; for example 0x0a3 prints as "a3" and is rejected by fill.
        return Long.toString(seedSource.nextLong() & 0xfffL, CharsKt.checkRadix(16));
    }

    private final String fromIndex(StringBuilder builder) throws IdCodeException {
        // A group is three decimal digits, 000 to 999, which covers exactly the table's index
        // range.
        String s = this.indexToChunk.get(Integer.parseInt(builder.toString()));
        if (s != null) {
            return s;
        }
        throw new IdCodeException(strings[12] + builder);
    }

    private final String fromChunk(StringBuilder builder, int index) throws IdCodeException {
        Integer value = this.chunkToIndex.get(builder.toString());
        if (value != null) {
            return formatChunk(index, value.intValue());
        }
        throw new IdCodeException(strings[13] + builder);
    }

    public IdCodec(long seed) {
        Random seedSource = new Random(seed);
        // The offset is drawn before the table is filled; reordering these calls would change both
        // for the same seed and break decoding of codes already issued.
        this.offset = 8500 + seedSource.nextInt(4000);
        fill(seedSource);
    }

    private static void initStrings() {
        strings = new String[]{StringVault.decode("", -1022052324), StringVault.decode("", 585266735),
                StringVault.decode("", 1830090111), StringVault.decode("", -295381408), StringVault.decode("", -2053770979),
                StringVault.decode("", 530438283), StringVault.decode("", -100838051), StringVault.decode("", -1995966232),
                StringVault.decode("", 991284078), StringVault.decode("", 377305149),
                StringVault.decode("", 1444070396), StringVault.decode("", -2067436812),
                StringVault.decode("", 377921336),
                StringVault.decode("", 99750224)};
    }
}
