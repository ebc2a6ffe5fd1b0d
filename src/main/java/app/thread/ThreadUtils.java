/*
 * Static helpers that run Task objects on a shared IO pool, cancel them and hand runnables to the
 * main thread. execute registers each task in runningTasks before submitting it to the pool from
 * getCachedPool. getCachedPool creates that pool lazily and caches it in serviceMap.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ui.actions.UiActionRunnable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class ThreadUtils {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final static HashMap<Integer,Map<Integer,ExecutorService>> serviceMap = new HashMap<>();
    public static final ConcurrentHashMap<Task,Executor> runningTasks = new ConcurrentHashMap<>();

    static {
        new Timer().cancel();
    }

    public static void cancel(Task task) {
        if (task == null) {
            return;
        }

        // Locking task.state makes the check and the set one step among cancel callers. A task in
        // any state above RUNNING is left untouched.
        synchronized (task.state) {
            if (task.state.get() > Task.RUNNING) {
                return;
            }
            task.state.set(Task.CANCELED);
        }

        // runner is null until the task starts running, so only a task that has started is
        // interrupted.
        if(task.runner!=null) {
            task.runner.interrupt();
        }

        Task.mainExecutor().execute(new UiActionRunnable(6, task));
    }

    /**
     * cound be exacute only once for one instance
     */
    public static void execute(Task task){
        Executor pool =getCachedPool();

        // Check and put share one lock, so when two calls pass the same task, the second only logs
        // the error.
        synchronized (runningTasks){
            if(runningTasks.get(task)!=null) {
                Log.e("ThreadUtils","Task can only be executed once.");
                return;
            }
            runningTasks.put(task,pool);
        }

        pool.execute(task);
    }

    public static ExecutorService getCachedPool(){
        // Fixed keys: the pool is stored under -4 in serviceMap and under 5 in the inner map.
        // Every call after the first returns that same pool.
        final int poolTag = -4;
        final int poolSize = 5;
        synchronized (serviceMap) {
            final ExecutorService serialThreadPool;
            final Integer k = poolTag;
            Map<Integer, ExecutorService> cachedThreadPool;
            cachedThreadPool = serviceMap.get(k);
            if (cachedThreadPool == null) {
                cachedThreadPool = new ConcurrentHashMap<>();
                serialThreadPool = ThreadPool.newIoExecutor();
                cachedThreadPool.put(poolSize, serialThreadPool);
                serviceMap.put(k, cachedThreadPool);
            } else {
                final Integer key = poolSize;
                serialThreadPool = cachedThreadPool.get(key);
                if (serialThreadPool == null) {
                    ThreadPool serialThreadPool2 = ThreadPool.newIoExecutor();
                    cachedThreadPool.put(key, serialThreadPool2);
                    return serialThreadPool2;
                }
            }
            return serialThreadPool;
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main looper the runnable runs at once. Otherwise it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Created lazily in mode 0 by Task.mainExecutor.
     */
    public static TaskExecutor mainExecutor;
}
