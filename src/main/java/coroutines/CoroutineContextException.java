package coroutines;

import kotlin.coroutines.CoroutineContext;

/** Attached to a coroutine's uncaught exception to name the context it failed in; no stack trace. */
public final class CoroutineContextException extends RuntimeException {
    private final transient CoroutineContext context;

    public CoroutineContextException(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(context);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
