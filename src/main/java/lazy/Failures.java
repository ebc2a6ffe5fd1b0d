/*
 * Returns the exception held by a Kotlin Result failure box, or null for any other value, null
 * included.
 */
package lazy;

import java.io.Serializable;

import kotlin.Result.Failure;

public abstract class Failures implements Serializable {

    public static final Throwable extractFailure(Object x) {
        if (x instanceof Failure) {
            return ((Failure) x).exception;
        }
        return null;
    }
}
