/*
 * Computes a value on first request and caches it for every later call, using double-checked
 * locking over a volatile field. The field starts at Kotlin's UNINITIALIZED_VALUE marker. getValue
 * runs the initializer under the lock until one run succeeds, then clears it. A throwing
 * initializer leaves the marker in place, so the next call tries again.
 */
package lazy;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

import java.io.Serializable;

public final class SynchronizedLazy implements ValueProvider, Serializable {
    public Function0 initializer;
    /**
     * Volatile, so a value stored inside the lock is seen by the unlocked first read in getValue.
     */
    public volatile Object cachedValue;
    public final Object lock;


    public SynchronizedLazy(Function0 init) {
        super();
        java.util.Objects.requireNonNull(init);
        this.initializer = init;
        this.cachedValue = UNINITIALIZED_VALUE.INSTANCE;
        // The lock is the instance itself, so any outside code synchronizing on this object
        // contends for the same monitor.
        this.lock = this;
    }

    // Serialized as an already initialized value.
    private final Object writeReplace() {
        // Going through getValue forces the initializer to run first if it has not yet.
        return new SerializedValue(this.getValue());
    }

    @Override
    public final Object getValue() {
        Object _v1 = cachedValue;
        if (_v1 != UNINITIALIZED_VALUE.INSTANCE) {
            return _v1;
        } else {
            synchronized (lock) {
                // Read again under the lock, because another thread may have finished initializing
                // between the first check and entering the block.
                Object _v2 = cachedValue;
                if (_v2 != UNINITIALIZED_VALUE.INSTANCE) {
                    return _v2;
                } else {
                    Function0 init = this.initializer;
                    java.util.Objects.requireNonNull(init);
                    Object typedValue = init.invoke();
                    this.cachedValue = typedValue;
                    // Cleared only after the value is cached; it is read only while the marker is
                    // still present, so it is never needed again.
                    this.initializer = null;
                    return typedValue;
                }
            }
        }
    }

    @Override
    public final String toString() {
        // The marker is checked first, so printing never triggers initialization.
        return (cachedValue != UNINITIALIZED_VALUE.INSTANCE) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
