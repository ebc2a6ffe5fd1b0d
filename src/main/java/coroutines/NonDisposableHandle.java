/*
 * A shared singleton handle whose dispose does nothing. It has no parent job, and childCancelled
 * returns false without acting on the cause. The toString name identifies the singleton when
 * printed.
 */
package coroutines;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public final class NonDisposableHandle implements DisposableHandle, ChildHandle {

    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }
}
