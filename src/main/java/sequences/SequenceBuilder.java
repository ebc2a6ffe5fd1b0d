/*
 * Delegates a sequence builder to another sequence. An empty source returns Unit without
 * suspending; otherwise the iterator, state 2 and the continuation go into BuilderIterator fields,
 * and the call suspends. The cast runs first, so the receiver must always be a BuilderIterator.
 */
package sequences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.sequences.Sequence;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Iterator;

public abstract class SequenceBuilder {
    @org.jetbrains.annotations.Nullable
    public final Object yieldAll(Sequence elements, Continuation completion) {
        Iterator iterator = elements.iterator();
        BuilderIterator builder = (BuilderIterator) this;
        if (!iterator.hasNext()) {
            return Unit.INSTANCE;
        }

        builder.iterator = iterator;
        builder.state = 2;
        builder.index = completion;
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
