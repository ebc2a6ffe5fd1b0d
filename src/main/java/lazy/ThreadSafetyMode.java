/*
 * Lists three thread-safety choices for lazy values: SYNCHRONIZED, PUBLICATION and NONE.
 */
package lazy;

public enum ThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    ThreadSafetyMode() {
    }
}
