package app.util;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence over a source given up front. Kind 2: the source is an iterator, handed out as is
 * (so the sequence can be walked once).
 */
public final class SequenceSupplier implements Sequence {
    public final int kind;
    public final Object source;

    public SequenceSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 2:
                return (Iterator) source;
            default:
                return ((Iterable) source).iterator();
        }
    }
}
