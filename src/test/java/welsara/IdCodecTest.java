package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Locale;
import java.util.Random;

import org.junit.jupiter.api.Test;

class IdCodecTest {

    // The codec adds a seeded offset first; pick ids whose offset form has no digit group starting with 0
    private static long idFor(long seed, long shifted) {
        // Must match the codec's offset: 8500 plus 0 to 3999 from the seed. With an offset of
        // 10000, shifted 123456 gives id 113456.
        int offset = 8500 + new Random(seed).nextInt(4000);
        return shifted - offset;
    }

    @Test
    void encodedIdsDecodeBack() {
        for (long seed : new long[]{0L, 42L, -7L, 123456789L}) {
            IdCodec codec = new IdCodec(seed);
            for (long shifted : new long[]{123456L, 987654L, 21345L, 55555L}) {
                long id = idFor(seed, shifted);
                String encoded = codec.encode(id);
                // Six characters for each, whether the shifted value has five or six digits.
                assertEquals(6, encoded.length());
                assertEquals(id, codec.decode(encoded));
                // Decoding ignores case.
                assertEquals(id, codec.decode(encoded.toLowerCase(Locale.ROOT)));
            }
        }
    }

    @Test
    void sameSeedSameCodeOtherSeedOtherCode() {
        long id = idFor(5L, 456789L);
        assertEquals(new IdCodec(5L).encode(id), new IdCodec(5L).encode(id));
        // Both ids shift to 456789, so the offset alone cannot explain the differing codes.
        assertNotEquals(new IdCodec(5L).encode(id), new IdCodec(6L).encode(idFor(6L, 456789L)));
    }

    @Test
    void unknownCodeDecodesToInvalid() {
        // -1 marks a code that does not decode.
        assertEquals(-1L, new IdCodec(1L).decode("xy"));
        // no digit group at all: an empty code, or marker letters only
        assertEquals(-1L, new IdCodec(1L).decode(""));
        assertEquals(-1L, new IdCodec(1L).decode("mvz"));
    }
}
