package coroutines;

import contexts.ExecutionContext;

/**
 * Implementers expose the ExecutionContext they are associated with.
 */
public interface CoroutineScoped {
    ExecutionContext getCoroutineContext();
}
