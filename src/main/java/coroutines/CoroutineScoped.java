/*
 * Implemented by objects that expose the CoroutineContext they run in.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScoped {
    CoroutineContext getCoroutineContext();
}
