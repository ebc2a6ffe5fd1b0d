/*
 * Maps a sequence lazily. It takes the iterator of the parent's first slot when it is constructed,
 * and applies the Function1 in the parent's second slot to each element as next is called. hasNext
 * only delegates, so it yields as many elements as the source, and remove is unsupported.
 */
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingIterator implements Iterator, KMappedMarker {
    public final TransformingSequence parent;

    public final Iterator iterator;

    public TransformingIterator(TransformingSequence parent) {
        this.parent = parent;
        this.iterator = ((Sequence) this.parent.first).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return ((Function1) this.parent.second).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
