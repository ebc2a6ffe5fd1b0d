package scheduler;

import java.util.PriorityQueue;

import app.ui.actions.UiActionRunnable;

/**
 * Delayed tasks run in due order on one runner thread. The runner (a UiActionRunnable of an action
 * outside 0 to 24) calls runPending in a loop and waits on the queue until the next due time; it
 * ends when the queue is empty, and the next schedule starts a new one.
 */
public final class TaskQueue {
    private static final class Entry implements Comparable<Entry> {
        final Runnable task;
        final long due;
        final long seq;

        Entry(Runnable task, long due, long seq) {
            this.task = task;
            this.due = due;
            this.seq = seq;
        }

        @Override
        public int compareTo(Entry o) {
            // nanoTime values are compared by difference; equal due times keep their order.
            long d = due - o.due;
            return d != 0 ? (d < 0 ? -1 : 1) : Long.compare(seq, o.seq);
        }
    }

    private final PriorityQueue<Entry> entries = new PriorityQueue<>();
    private long seq;
    private boolean running;

    public synchronized void schedule(Runnable task, long delayNanos) {
        entries.add(new Entry(task, System.nanoTime() + delayNanos, seq++));
        if (running) {
            notifyAll();
        } else {
            running = true;
            new Thread(new UiActionRunnable(25, this), "TaskQueue").start();
        }
    }

    /**
     * Runs the first task that is due at now: returns 0 to be called again at once, the nanoseconds
     * until the next task is due, or -1 when no task is left (the runner then ends).
     */
    public long runPending(long now) {
        Entry first;
        synchronized (this) {
            first = entries.peek();
            if (first == null) {
                running = false;
                return -1L;
            }
            if (first.due - now > 0) {
                return first.due - now;
            }
            entries.poll();
        }
        first.task.run();
        return 0L;
    }
}
