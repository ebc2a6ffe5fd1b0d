/*
 * Extends the minimal queue contract with a query for its size.
 */
package app.queue;

public interface SizedQueue extends Queue {
    int size();
}
