/*
 * Returns the wrapped sequence's iterator at most once. iterator() swaps the stored source for
 * null atomically, so only one caller, even across threads, gets it, and later calls go to
 * ThrowHelper.throwIllegalState.
 */
package sequences;

import app.util.SequenceSupplier;

import com.alibaba.fastjson2.ThrowHelper;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseSequence implements Sequence {
    public final AtomicReference sourceRef;

    public SingleUseSequence(SequenceSupplier getInitialIterator) {
        this.sourceRef = new AtomicReference(getInitialIterator);
    }

    @Override
    public final Iterator iterator() {
        Sequence it = (Sequence) this.sourceRef.getAndSet(null);
        if (it != null) {
            return it.iterator();
        }
        ThrowHelper.throwIllegalState("This sequence can be consumed only once.");
        return null;
    }
}
