package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence built from a source (first) and a function (second):
 * GENERATE: first is the seed supplier, second gives each next value from the one before;
 * FILTER_NOT: first is a sequence, the elements for which second is true are left out;
 * TRANSFORM: first is a sequence, each element is mapped through second.
 */
public final class TransformingSequence implements Sequence {
    public static final int GENERATE = 0;
    public static final int FILTER_NOT = 1;
    public static final int TRANSFORM = 3;

    public final Object first;
    public final Object second;
    public final int kind;

    /** A generator when first is a seed supplier, else a filter that drops where second is true. */
    public TransformingSequence(Object first, Object second) {
        this(first, second, first instanceof ValueSupplier ? GENERATE : FILTER_NOT);
    }

    public TransformingSequence(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case GENERATE:
                return new GeneratedIterator(this);
            case TRANSFORM:
                return new TransformingIterator(this);
            default:
                return new SequenceIterator(this);
        }
    }
}
