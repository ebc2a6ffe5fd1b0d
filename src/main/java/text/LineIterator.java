/*
 * Splits a string into lines on demand. hasNext finds the next line break and caches where the
 * line ends; next returns that line and moves past the break. hasNext can be called any number of
 * times before next, and next calls it itself.
 */
package text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

// Iterates over the lines of a string, splitting on "\n", "\r" and "\r\n".
public final class LineIterator implements Iterator, KMappedMarker {
    /**
     * 0 means the next line is not located yet, 1 means it is located but not yet returned, and 2
     * means iteration is over.
     */
    public int state;
    public int position;
    /**
     * Exclusive end index of the line that hasNext located.
     */
    public int lineEnd;
    /**
     * Starts at 0. After hasNext it holds the length of the break that was found, or -1 when the
     * line runs to the end of the text, which marks it as the last line.
     */
    public int nextStart;
    public final String text;

    public LineIterator(String text) {
        this.text = text;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == 0) {
            int startIndex = this.nextStart;
            if (startIndex < 0) {
                this.state = 2;
                return false;
            } else {
                String text = this.text;
                int end = text.length();
                // length of the line break found: 2 for "\r\n", 1 for a single char, -1 at the end of the text
                int delimiterLength = 2;
                int index = this.position;
                int length = text.length();
                while (true) {
                    if (index >= length) {
                        delimiterLength = -1;
                        break;
                    }
                    char ch = text.charAt(index);
                    if (ch != '\n' && ch != '\r') {
                        index++;
                        continue;
                    }
                    int next;
                    // A "\r" counts as a two-character break only when a "\n" follows it; a lone
                    // "\r" or "\n" is one character.
                    if (ch != '\r' || (next = index + 1) >= text.length() || text.charAt(next) != '\n') {
                        delimiterLength = 1;
                    }
                    end = index;
                    break;
                }
                this.state = 1;
                this.nextStart = delimiterLength;
                this.lineEnd = end;
                return true;
            }
        } else {
            return this.state == 1;
        }
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.state = 0;
            int startPos = this.position;
            // Moves past the break. For "a\r\nb", the first line "a" ends at 1 with a break of 2,
            // so position becomes 3. "b" runs to the end with -1, after which hasNext returns
            // false. A trailing break yields a final empty line, and an empty string yields one
            // empty line.
            this.position = this.lineEnd + this.nextStart;
            return this.text.subSequence(startPos, this.lineEnd).toString();
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
