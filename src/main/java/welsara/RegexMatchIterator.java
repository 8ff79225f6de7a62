/*
 * Iterates over the index ranges of text lying between matches found by the span's range function,
 * much like a split. hasNext and nextMatch call advance lazily when state is -1. A state of 1
 * means nextItem holds a ready range, and 0 means iteration is over. Each advance yields the text
 * from searchOffset up to the next match start, then moves searchOffset past that match. When no
 * match remains, or the limit is reached, the final range runs to the last index and nextStart
 * becomes -1.
 */
package welsara;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RegexMatchIterator implements Iterator
    , KMappedMarker {

    private static String[] strings;
    /** the span being split */
    protected final CharSequenceSpan matcher;

    /** the matched count */
    private int matchCount;

    /** the start of the next search, or -1 when done */
    private int nextStart;
    private IntRange nextItem;

    /** the current search offset */
    private int searchOffset;

    /** the iteration state */
    private int state;


    /**
     * Computes the next item, or marks the iteration as finished.
     */
    private final void advance() {
        if (this.nextStart >= 0) {
            // A positive getEnd caps the number of ranges. With an end of 2, the first advance
            // raises matchCount to 1 and searches. The second raises it to 2, which is not below
            // 2, so the rest of the text becomes the last range. Zero or less means no cap.
            if (CharSequenceSpan.getEnd(this.matcher) <= 0 || ++this.matchCount < CharSequenceSpan.getEnd(this.matcher)) {
                // there was text to be searched...
                if (this.nextStart <= CharSequenceSpan.getText(this.matcher).length()) {
                    Pair match = (Pair) CharSequenceSpan.getRange(this.matcher).invoke(CharSequenceSpan.getText(this.matcher), this.nextStart);
                    if (match == null) {
                        this.nextItem = new IntRange(this.searchOffset, StringsKt.getLastIndex(CharSequenceSpan.getText(this.matcher)));
                        this.nextStart = -1;
                    } else {
                        // The pair gives the match start first and its length second; a null pair
                        // means no further match.
                        int matchStart = ((Number) match.first()).intValue();
                        int matchLength = ((Number) match.second()).intValue();
                        // until excludes matchStart. For "a,b" with a match at 1 of length 1, the
                        // range is 0..0 and searchOffset becomes 2.
                        this.nextItem = RangesKt.until(this.searchOffset, matchStart);
                        this.searchOffset = matchStart + matchLength;
                        // step past an empty match
                        this.nextStart = this.searchOffset + (matchLength == 0 ? 1 : 0);
                    }
                    this.state = 1;
                    return;
                }
            }

            // This is reached when nextStart has passed the text length or the cap is hit, and it
            // emits everything left as one final range.
            this.nextItem = new IntRange(this.searchOffset, StringsKt.getLastIndex(CharSequenceSpan.getText(this.matcher)));
            this.nextStart = -1;
            this.state = 1;

        } else {
            // A state of 0 makes hasNext return false and nextMatch throw NoSuchElementException.
            this.state = 0;
            this.nextItem = null;
        }

    }

    public IntRange nextMatch() {
        if (this.state == -1) {
            this.advance();
        }

        // no more items
        if (this.state == 0) {
            throw new NoSuchElementException();
        }

        IntRange ret = this.nextItem;
        // Resetting state to -1 makes the next hasNext or nextMatch compute a fresh range rather
        // than return this one again.
        this.nextItem = null;
        this.state = -1;

        return ret;
    }

    @Override
    public Object next() {
        return this.nextMatch();
    }

    @Override
    public boolean hasNext() {
        if (this.state == -1) {
            this.advance();
        }

        return this.state == 1;
    }

    /**
     * Creates an iterator over the given span.
     *
     * @param matcher the span to split
     */
    RegexMatchIterator(CharSequenceSpan matcher) {
        super();
        this.matcher = matcher;
        this.state = -1;
        // The start is clamped into 0 through the text length: -5 becomes 0, and a start past the
        // end becomes the length, which still yields one final empty range.
        this.searchOffset = RangesKt.coerceIn(CharSequenceSpan.getStart(matcher), 0, CharSequenceSpan.getText(matcher).length());
        this.nextStart = this.searchOffset;
    }

    @Override
    public void remove() {
        // Removal is not supported, and it always throws.
        throw new UnsupportedOperationException(strings[1]);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1051860290), StringDecoder.decode("", 1423478168)};
    }

    static {
        initStrings();
    }

}
