/*
 * Reports coroutine exceptions. A list with a single ExceptionPreHandler is built once during
 * class initialization. handleCoroutineException hands the throwable to each handler, and reports
 * a failure inside a handler to the current thread's uncaught-exception handler. After the loop,
 * whether or not the handlers succeed, it attaches a CoroutineContextException describing the
 * context as suppressed and passes the original throwable to that same uncaught handler.
 */
package coroutines;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.coroutines.CoroutineContext;
import handlers.ExceptionPreHandler;
import sequences.SequencesKt;

public abstract class ExceptionHandlers {
    public static final List handlers;

    static {
        List handlerList;
        Iterator firstIterator;
        try {
            firstIterator = Arrays.asList(
                    new ExceptionPreHandler()
            ).iterator();
        } catch (Throwable exception) {
            // Any failure while building the handlers becomes a ServiceConfigurationError thrown
            // from the static initializer, which makes initialization of this class fail.
            throw new ServiceConfigurationError(exception.getMessage(), exception);
        }

        handlerList = SequencesKt.toList(SequencesKt.asSequence(firstIterator));
        handlers = handlerList;
    }

    public static final void handleCoroutineException(CoroutineContext context, final Throwable throwable) {
        for (ExceptionPreHandler handler: (List<ExceptionPreHandler>) handlers) {
            try {
                handler.handleException(throwable);
            } catch (final Throwable exceptionDuringHandling) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                Throwable combinedException;
                // If the handler rethrew the very throwable it was given, that throwable is
                // reported as is, so it is not wrapped inside an exception carrying itself.
                if (throwable == exceptionDuringHandling) {
                    combinedException = throwable;
                } else {
                    combinedException = new RuntimeException(
                            "Exception while trying to handle coroutine exception", exceptionDuringHandling);
                    com.bumptech.glide.AppGlobals.addSuppressedSafely(combinedException, throwable);
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, combinedException);
            }
        }

        Thread currentThread = Thread.currentThread();
        // Attaching the context is best effort, so a failure here cannot stop the final report.
        try {
            CoroutineContextException e = new CoroutineContextException(context);
            com.bumptech.glide.AppGlobals.addSuppressedSafely(throwable, e);
        } catch (Throwable ignored) {
        }

        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, throwable);
    }
}
