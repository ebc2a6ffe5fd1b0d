/*
 * Minimal queue contract: offer, poll, an emptiness check and clear.
 */
package app.queue;

public interface Queue {
    void clear();

    boolean isEmpty();

    boolean offer(Object obj);

    Object poll();
}
