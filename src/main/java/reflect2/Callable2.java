/*
 * Declares a callable reflection element: invoke it positionally or with a parameter map, and
 * inspect its parameters, return type, type parameters, visibility and modality flags.
 */
package reflect2;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;

public interface Callable2 extends KAnnotatedElement {

    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    KType getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
