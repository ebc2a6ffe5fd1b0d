package com.google.android.material.badge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Closing an executor: no new tasks, then wait until the running ones end.
 */
public final class ExecutorCloser {
    private ExecutorCloser() {
    }

    /**
     * Shuts executor down and waits for its tasks to finish. An interrupt while waiting asks the
     * tasks to stop (shutdownNow) and keeps waiting; the thread's interrupt flag is set again at
     * the end.
     */
    public static void shutdownAndAwait(ExecutorService executor) {
        if (executor.isTerminated()) {
            return;
        }
        executor.shutdown();
        boolean interrupted = false;
        while (!executor.isTerminated()) {
            try {
                executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
