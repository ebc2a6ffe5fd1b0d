package nodes;

import java.util.concurrent.atomic.AtomicReference;

/** A node of the lock-free linked queue of MultiTask: refers to the next node, holds one value. */
public final class QueueNode extends AtomicReference<QueueNode> {
    public Object value;
}
