package app.queue;

import app.common.Handle;

/**
 * A sized queue that is also a Handle.
 */
public interface ManagedQueue extends SizedQueue, Handle {
}
