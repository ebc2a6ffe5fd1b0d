/*
 * Static helpers that build and consume Kotlin sequences from this package's classes. They wrap an
 * iterator for one-time use, generate from a seed and a step function, filter, take the first
 * element and copy into a list. The getClass() calls on arguments act as null checks that throw
 * NullPointerException early.
 */
package sequences;

import kotlin.collections.EmptyList;
import app.util.SequenceSupplier;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends SequenceScopeBase {

    /**
     * An iterator can be walked only once, so the result is a SingleUseSequence that rejects a
     * second iterator() call.
     */
    @org.jetbrains.annotations.NotNull
    public static Sequence asSequence(@org.jetbrains.annotations.NotNull Iterator<?> iterator) {
        iterator.getClass();
        SequenceSupplier sequenceSupplier = new SequenceSupplier(2, iterator);
        return new SingleUseSequence(sequenceSupplier);
    }

    /**
     * Reads at most one element through a new SequenceIterator, and returns null when there is
     * none.
     */
    @org.jetbrains.annotations.Nullable
    public static Object firstOrNull(@org.jetbrains.annotations.NotNull TransformingSequence sequence) {
        SequenceIterator it = new SequenceIterator(sequence);
        if (!it.hasNext()) {
            return null;
        }

        return it.next();
    }

    /**
     * A null seed returns the shared empty sequence without calling nextFunction. Otherwise the
     * seed supplier and the step function fill the first and second slots that GeneratedIterator
     * reads.
     */
    @org.jetbrains.annotations.NotNull
    public static Sequence generateSequence(@org.jetbrains.annotations.NotNull Function1<Object, ?> nextFunction, @org.jetbrains.annotations.Nullable Object seed) {
        nextFunction.getClass();
        if (seed == null) {
            return EmptySequence.EMPTY;
        } else {
            ValueSupplier initial = new ValueSupplier(seed);
            return new TransformingSequence(initial, nextFunction);
        }
    }

    @org.jetbrains.annotations.NotNull
    public static TransformingSequence filter(@org.jetbrains.annotations.NotNull Sequence sequence,
                                              @org.jetbrains.annotations.NotNull Function1<? super Object, Boolean> predicate) {
        predicate.getClass();
        TransformingSequence filtering = new TransformingSequence(sequence, predicate, 3);

        return new TransformingSequence(filtering, new IsNullPredicate());
    }

    /**
     * Empty input returns the shared EmptyList and a single element returns an immutable
     * singletonList. Only two or more elements give a mutable ArrayList, so callers must not rely
     * on changing the result.
     */
    @org.jetbrains.annotations.NotNull
    public static List toList(@org.jetbrains.annotations.NotNull Sequence sequence) {
        sequence.getClass();
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        } else {
            Object first = it.next();
            if (!it.hasNext()) {
                return Collections.singletonList(first);
            } else {
                ArrayList<Object> list = new ArrayList<Object>();
                list.add(first);
                while (it.hasNext()) {
                    list.add(it.next());
                }
                return list;
            }
        }
    }
}
