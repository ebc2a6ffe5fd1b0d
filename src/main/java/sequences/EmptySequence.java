package sequences;

import app.util.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence {

    /**
     * Shared stateless instance; every iterator() call returns the same empty iterator.
     */
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
