/*
 * Resolves the main-delay setting once during class initialization. delayMode is assigned 0
 * whatever the property holds. The property "kotlinx.coroutines.main.delay" only decides whether
 * the fallback executor or the default and main dispatchers are read. The main dispatcher path
 * falls back as well when no main dispatcher exists.
 */
package coroutines;

import handlers.HandlerDispatcher;

public abstract class MainDispatcherConfig {
    public static final int delayMode;

    static {
        delayMode = 0;
        int internalConstant = kotlinx.coroutines.internal.s_2.a;
        String it = null;

        try {
            // A SecurityException leaves the value null, so an unreadable property behaves like an
            // absent one.
            it = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        boolean useFallback;
        if (it != null) {
            // Boolean.parseBoolean is true only for "true" in any letter case. Values such as
            // "false", "1" or "yes" all select the fallback.
            useFallback = !Boolean.parseBoolean(it);
        } else {
            useFallback = true;
        }

        if (useFallback) {
            FallbackExecutor fallback = FallbackExecutor.INSTANCE;
        } else {
            kotlinx.coroutines.scheduling.d dispatcher = DispatcherHolder.defaultDispatcher;
            HandlerDispatcher mainDispatcher = kotlinx.coroutines.internal.m_2.a;
            HandlerDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
            if (mainDispatcher == null) {
                FallbackExecutor fallback = FallbackExecutor.INSTANCE;
            }
        }
    }
}
