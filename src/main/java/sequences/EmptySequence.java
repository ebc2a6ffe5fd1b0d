/*
 * A Kotlin Sequence with no elements; the shared EMPTY instance returns Kotlin's empty iterator on
 * every call.
 */
package sequences;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class EmptySequence implements Sequence {

    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
