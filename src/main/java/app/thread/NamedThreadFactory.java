/*
 * Creates non-daemon threads at normal priority that print uncaught exceptions. Each thread's name
 * is a per-factory prefix plus a counter held in this AtomicLong, starting at 0.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.threading.NamedThread;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    private static final long serialVersionUID = -9209200509960368598L;
    public static final AtomicInteger poolCount=new AtomicInteger(1);
    public final String namePrefix;
    public final int priority;

    /**
     * The prefix uses the global factory count. For example, the first factory made for "io"
     * yields threads named "io-pool-1-thread-0", then "io-pool-1-thread-1".
     */
    public NamedThreadFactory(String poolName) {
        namePrefix=android.support.v4.media.StringConcat.builderOf(poolName,"-pool-").append(poolCount.getAndIncrement()).append("-thread-").toString();
        priority=Thread.NORM_PRIORITY;
    }

    @Override
    public Thread newThread(Runnable r) {
        final Thread t = new NamedThread(r, namePrefix + getAndIncrement(), 1);
        t.setDaemon(false);
        t.setUncaughtExceptionHandler(new PrintUncaughtHandler());
        t.setPriority(priority);
        return t;
    }
}
