/*
 * Passes an exception to the platform's uncaught-exception pre-handler only on API 26 and 27. It
 * finds Thread's hidden static getUncaughtExceptionPreHandler by reflection and caches it after
 * the first lookup. On other versions, or when the method or its handler is missing, it does
 * nothing.
 */
package handlers;

import java.lang.reflect.Method;

/**
 * Lets the platform see a coroutine's uncaught exception first: calls the hidden
 * Thread.getUncaughtExceptionPreHandler() when this Android version has one (API 26 and 27).
 */
public final class ExceptionPreHandler {
    /**
     * The object itself means "not looked up yet"; after the first lookup this holds the Method or
     * null, so a failed lookup is not repeated.
     */
    private volatile Object preHandlerMethod = this;

    private Method preHandlerMethod() {
        Object current = preHandlerMethod;
        if (current != this) {
            return (Method) current;
        }
        Method m = null;
        try {
            m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            if (!java.lang.reflect.Modifier.isPublic(m.getModifiers())
                    || !java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
                m = null;
            }
        } catch (Throwable ignored) {
            // not on this platform
        }
        preHandlerMethod = m;
        return m;
    }

    public void handleException(Throwable exception) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk >= 26 && sdk < 28) {
            Method m = preHandlerMethod();
            Object handler = null;
            try {
                handler = m == null ? null : m.invoke(null);
            } catch (Exception ignored) {
                // no pre-handler
            }
            if (handler instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) handler).uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
