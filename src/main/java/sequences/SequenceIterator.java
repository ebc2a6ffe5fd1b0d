/*
 * Lazily filters the source sequence held in a TransformingSequence: calcNext pulls source
 * elements until one fails the predicate and caches it, hasNext and next run that look-ahead only
 * while nextState is -1, and next resets the state so each element is handed out once.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/** Walks a FILTER_NOT sequence: the source's elements for which the predicate is false. */
public final class SequenceIterator implements Iterator, KMappedMarker {
    public final TransformingSequence sequence;
    public final Iterator iterator;
    /** -1 not looked ahead yet, 0 no more elements, 1 nextItem holds the next element. */
    public int nextState = -1;
    public Object nextItem;

    public SequenceIterator(TransformingSequence sequence) {
        this.sequence = sequence;
        this.iterator = ((Sequence) sequence.first).iterator();
    }

    private void calcNext() {
        Function1 predicate = (Function1) sequence.second;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Only a Boolean.TRUE result drops an item; false or any other value, even null, keeps
            // it.
            if (!Boolean.TRUE.equals(predicate.invoke(item))) {
                nextItem = item;
                nextState = 1;
                return;
            }
        }
        nextState = 0;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (nextState == -1) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        // Cleared so the iterator keeps no reference to an element already returned.
        nextItem = null;
        nextState = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
