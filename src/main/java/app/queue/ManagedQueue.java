package app.queue;

import io.reactivex.disposables.Disposable;

/**
 * A sized queue that is also a Disposable handle.
 */
public interface ManagedQueue extends SizedQueue, Disposable {
}
