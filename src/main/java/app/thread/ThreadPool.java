/*
 * ThreadPoolExecutor that drops tasks after shutdown and counts submitted tasks in activeCount. It
 * gives its TaskQueue a back reference, so the queue can check the pool size. newIoExecutor builds
 * a pool whose core and maximum sizes are both 2×CPU+1, with a 30-second keep-alive.
 */
package app.thread;

import android.util.Log;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPool extends ThreadPoolExecutor implements AutoCloseable{

    public final AtomicInteger activeCount = new AtomicInteger();
    public final TaskQueue taskQueue;

    public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, TaskQueue workQueue, NamedThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        // offerTask needs this reference for its pool-size check, and it is set before any task
        // can be queued.
        workQueue.pool=this;
        taskQueue=workQueue;
    }

    public static ThreadPool newIoExecutor() {
        // For example, 4 CPUs give 9 core and 9 maximum threads, so the pool never grows past its
        // core size.
        final int corePoolSize = ThreadUtils.cpuCount * 2 + 1;
        final int maximumPoolSize = corePoolSize;
        final TaskQueue workQueue = new TaskQueue();
        final NamedThreadFactory threadFactory = new NamedThreadFactory("io");
        return new ThreadPool(corePoolSize, maximumPoolSize, 30, TimeUnit.SECONDS,
                workQueue, threadFactory);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        // Balances the increment in execute once each task finishes, whether or not the task
        // threw.
        activeCount.decrementAndGet();
        super.afterExecute(r, t);
    }

    @Override
    public void close() {
        com.google.android.material.badge.ExecutorCloser.shutdownAndAwait(this);
    }

    @Override
    public void execute(Runnable command) {
        // After shutdown, a task is dropped silently and activeCount stays unchanged.
        if (isShutdown()) {
            return;
        }

        activeCount.incrementAndGet();
        try {
            super.execute(command);
        } catch (RejectedExecutionException e) {
            final String msg = "This will not happen!";
            Log.e("ThreadUtils", msg);
            taskQueue.offerTask(command);
        } catch (Throwable e) {
            activeCount.decrementAndGet();
        }
    }

}
