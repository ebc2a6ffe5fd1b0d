/*
 * A serializable GenericArrayType holding one canonicalized component type. Equality is left to
 * Types.equalsTypes, so it can equal any GenericArrayType with an equal component, and hashCode
 * and toString derive from that component alone.
 */
package reflect;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    private static final long serialVersionUID = 0;
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        this.componentType = Types.canonicalize(componentType);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof GenericArrayType &&
                Types.equalsTypes(this, (GenericArrayType) o);
    }

    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public final int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public final String toString() {
        // The component's text followed by "[]".
        return Types.typeToString(componentType) + "[]";
    }
}
