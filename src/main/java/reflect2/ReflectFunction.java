package reflect2;

import lazy.Marker;

/**
 * Adds the function modifier flags to Callable2 and is also a lazy.Marker.
 */
public interface ReflectFunction extends Callable2, Marker {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
