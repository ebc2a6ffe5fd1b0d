/*
 * A serializable ParameterizedType built from an optional owner, a raw type and type arguments,
 * all canonicalized through Types. The constructor checks that a nested non-static class has an
 * owner and that no argument is null or primitive. Equality is left to Types.equalsTypes, and
 * hashCode and toString combine the three parts.
 */
package reflect;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    // Maybe null.
    public final Type ownerType;

    public final Type rawType;

    public final Type[] typeArguments;

    private static final long serialVersionUID = 0;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        // Require an owner type if the raw type needs it.
        if (rawType instanceof Class<?>) {
            Class<?> rawTypeAsClass = (Class<?>) rawType;
            // A class counts as static or top level when it has the static modifier or no
            // enclosing class; otherwise ownerType must be non-null or checkArgument rejects it.
            boolean isStaticOrTopLevelClass = Modifier.isStatic(rawTypeAsClass.getModifiers()) || rawTypeAsClass.getEnclosingClass() == null;
            Types.checkArgument(ownerType != null || isStaticOrTopLevelClass);
        }
        this.ownerType = ownerType == null ? null : Types.canonicalize(ownerType);
        this.rawType = Types.canonicalize(rawType);
        // The array is cloned before being checked and canonicalized in place, so the caller's
        // array is not touched and later changes to it have no effect here.
        this.typeArguments = typeArguments.clone();
        for (int t = 0, length = this.typeArguments.length; t < length; t++) {
            if (this.typeArguments[t] == null) throw new NullPointerException();
            Types.checkNotPrimitive(this.typeArguments[t]);
            this.typeArguments[t] = Types.canonicalize(this.typeArguments[t]);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ParameterizedType
                && Types.equalsTypes(this, (ParameterizedType) other);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // A copy is returned so callers cannot change this type's arguments.
        return typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return ownerType;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override
    public final int hashCode() {
        // Owner hash counts as 0 when there is no owner, so owner-less types hash on raw type and
        // arguments only.
        return Arrays.hashCode(typeArguments)
                ^ rawType.hashCode()
                ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override
    public final String toString() {
        if (typeArguments.length == 0) {
            return Types.typeToString(rawType);
        }

        int expectedLength
                = (1 + typeArguments.length) * 30;
        StringBuilder stringBuilder = new StringBuilder(expectedLength);
        stringBuilder.append(Types.typeToString(rawType));
        // Arguments are joined by ", " inside angle brackets after the raw type's text.
        stringBuilder.append("<").append(Types.typeToString(typeArguments[0]));
        for (int i = 1; i < typeArguments.length; i++) {
            stringBuilder.append(", ").append(Types.typeToString(typeArguments[i]));
        }
        return stringBuilder.append(">").toString();
    }
}
