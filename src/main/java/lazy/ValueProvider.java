/*
 * Common getter implemented by both SynchronizedLazy and SerializedValue, so either is read alike.
 */
package lazy;

public interface ValueProvider {
    Object getValue();
}
