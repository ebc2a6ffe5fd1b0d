package coroutines;

/**
 * Shared no-op handle: dispose does nothing, there is no parent, and child cancellation is never
 * handled.
 */
public final class NonDisposableHandle implements Disposable, ChildLink {

    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final ParentJob getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }

    @Override
    public final boolean onChildCancelled(Throwable cause) {
        return false;
    }
}
