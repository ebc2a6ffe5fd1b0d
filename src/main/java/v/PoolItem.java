package v;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One write lock of a cache key (the disk-cache write locker in MultiTask.unlockKey): the lock and
 * how many threads hold or wait for it. ListenerAdapter kind 2 pools released ones for reuse.
 */
public final class PoolItem {
    public final Lock lock = new ReentrantLock();
    public int holdCount;
}
