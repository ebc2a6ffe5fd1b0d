/*
 * Work queue for ThreadPool, whose offer goes through offerTask. offerTask returns false, which
 * makes the pool add a thread, only once size reaches remainingCapacity while the pool is below
 * its maximum size.
 */
package app.thread;

import java.util.concurrent.LinkedBlockingQueue;

public final class TaskQueue extends LinkedBlockingQueue {

    public volatile ThreadPool pool;
    public final int remainingCapacity=Integer.MAX_VALUE;

    public boolean offerTask(Runnable runnable) {
        if(remainingCapacity <= size()
                && pool!=null && pool.getPoolSize() < pool.getMaximumPoolSize()){
            return false;
        }

        return super.offer(runnable);
    }

    @Override
    public boolean offer(Object object) {
        return offerTask((Runnable)object);
    }
}
