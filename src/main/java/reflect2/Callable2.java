package reflect2;

import java.util.List;
import java.util.Map;

/**
 * Two call forms: positional arguments through call, or a map through callBy.
 */
public interface Callable2 extends Annotated {

    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    TypeInfo getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
