/*
 * Lazily walks a generated sequence. The first value comes from the ValueSupplier in the
 * sequence's first slot, and each later value comes from applying the Function1 in its second slot
 * to the previous value, stopping at the first null. hasNext and next share state and compute at
 * most one value ahead. With seed 1 and a step that returns x+1 while x<3 and null otherwise, it
 * yields 1, 2, 3.
 */
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class GeneratedIterator implements Iterator, KMappedMarker {
    public Object nextValue;

    // -2：还没开始，-1：需要计算下一个值，0：没有更多值，1：nextValue 可用
    public int state;

    public final TransformingSequence sequence;

    public GeneratedIterator(TransformingSequence seq) {
        this.sequence = seq;
        this.state = -2;
    }

    public final void computeNext() {
        Object nextItem;
        if (this.state == -2) {
            //没有点过 hasNext()或者 next()
            ValueSupplier getInitialValue = (ValueSupplier) this.sequence.first;
            nextItem = getInitialValue.value;
        } else {
            //运行点过一次 hasNext()或者 next()
            Function1 getNextValue = (Function1) this.sequence.second;
            Object prev = this.nextValue;
            nextItem = getNextValue.invoke(prev);
        }

        this.nextValue = nextItem;
        int gotItem = ((this.nextValue == null) ? 0 : 1);
        this.state = gotItem;
    }

    @Override
    public final boolean hasNext() {
        // After state reaches 0, computeNext is never called again, so the end of the sequence is
        // permanent.
        if (this.state < 0) this.computeNext();
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) this.computeNext();
        if (this.state == 0) throw new NoSuchElementException();

        Object result = this.nextValue;
        this.state = -1;

        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
