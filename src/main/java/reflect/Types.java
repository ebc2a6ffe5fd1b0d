/*
 * Static helpers over java.lang.reflect.Type values, with no shared state: argument checks that
 * throw a bare IllegalArgumentException, conversion into this package's GenericArrayTypeImpl,
 * ParameterizedTypeImpl and WildcardTypeImpl, structural equality, display names and a method
 * filter. canonicalize and equalsTypes both branch on Class, ParameterizedType, GenericArrayType
 * and WildcardType in that order.
 */
package reflect;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

/** Checks, canonical forms, equality and names for the Type implementations of this package. */
public final class Types {
    /**
     * Being zero-length, one shared instance holds no elements a caller could change.
     */
    public static final Type[] EMPTY_TYPE_ARRAY = new Type[0];

    private Types() {
    }

    public static void checkArgument(boolean condition) {
        // Thrown with no message, so a failed check shows only its stack trace.
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotPrimitive(Type type) {
        // Passes every non-Class type and every reference class; only primitive classes such as
        // int.class throw.
        checkArgument(!(type instanceof Class<?>) || !((Class<?>) type).isPrimitive());
    }

    /** A copy of type in this package's implementations, which are equal and serializable. */
    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            // Arrays recurse on their component: int[][] becomes a GenericArrayTypeImpl around a
            // GenericArrayTypeImpl around int.class, while a non-array class is returned itself.
            return c.isArray() ? new GenericArrayTypeImpl(canonicalize(c.getComponentType())) : c;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            return new ParameterizedTypeImpl(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
        } else if (type instanceof GenericArrayType) {
            return new GenericArrayTypeImpl(((GenericArrayType) type).getGenericComponentType());
        } else if (type instanceof WildcardType) {
            WildcardType w = (WildcardType) type;
            return new WildcardTypeImpl(w.getUpperBounds(), w.getLowerBounds());
        }
        return type;
    }

    /** True when a and b stand for the same type. */
    public static boolean equalsTypes(Type a, Type b) {
        if (a == b) {
            return true;
        } else if (a instanceof Class) {
            // Class.equals is identity, so a Class matches only that same Class object.
            return a.equals(b);
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // Objects.equals lets both owners be null; type arguments are compared with their own
            // equals, element by element, not through equalsTypes.
            return Objects.equals(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && java.util.Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        } else if (a instanceof GenericArrayType) {
            if (!(b instanceof GenericArrayType)) {
                return false;
            }
            // Arrays compare by component, recursing until a non-array component is reached.
            return equalsTypes(((GenericArrayType) a).getGenericComponentType(),
                    ((GenericArrayType) b).getGenericComponentType());
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) {
                return false;
            }
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return java.util.Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && java.util.Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        }
        // A Type of none of the four interfaces is equal only when it is the same reference,
        // caught by the first check.
        return false;
    }

    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /** A method that a caller may pick by name: declared in code (not bridge or synthetic), not static. */
    public static boolean isValidCandidate(Method method) {
        return !method.isBridge() && !method.isSynthetic() && !Modifier.isStatic(method.getModifiers());
    }
}
