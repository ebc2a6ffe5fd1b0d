package sequences;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

/** The state a sequence builder keeps while suspended in yieldAll. */
public abstract class BuilderIterator extends SequenceBuilder {
    /** Elements still to be yielded from a yieldAll. */
    public Iterator iterator;
    /** 2 while iterator is being drained. */
    public int state;
    /** Where the builder resumes once iterator is drained. */
    public Continuation index;
}
