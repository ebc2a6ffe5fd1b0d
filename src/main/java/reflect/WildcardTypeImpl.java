/*
 * A serializable WildcardType with exactly one upper bound and at most one lower bound, both
 * canonicalized. A lower bound forces the upper bound to be Object, giving "? super X"; otherwise
 * the upper bound alone gives "?" or "? extends X". Equality is left to Types.equalsTypes.
 */
package reflect;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    // Lower bound, or null if there is none
    public final Type lowerBound;

    // Upper bound
    public final Type upperBound;

    private static final long serialVersionUID =  0;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // These checks allow only the shapes "? super X" and "?"/"? extends X".
        Types.checkArgument(lowerBounds.length <= 1);
        Types.checkArgument(upperBounds.length == 1);

        if (lowerBounds.length == 1) {
            if (lowerBounds[0] == null) throw new NullPointerException();
            Types.checkNotPrimitive(lowerBounds[0]);
            // A lower-bounded wildcard must have Object as its upper bound.
            Types.checkArgument(upperBounds[0] == Object.class);
            this.lowerBound = Types.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
        } else {
            if (upperBounds[0] == null) throw new NullPointerException();
            Types.checkNotPrimitive(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = Types.canonicalize(upperBounds[0]);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof WildcardType
                && Types.equalsTypes(this, (WildcardType) other);
    }

    @Override
    public final Type[] getLowerBounds() {
        // The shared empty array is returned when there is no lower bound, and a fresh one-element
        // array otherwise.
        return lowerBound != null
                ? new Type[]{ lowerBound } : Types.EMPTY_TYPE_ARRAY;
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{ upperBound };
    }

    @Override
    public final int hashCode() {
        // With no lower bound the left side is 1, so "?" hashes to 1 ^ (31 +
        // Object.class.hashCode()).
        return (lowerBound != null ? 31 + lowerBound.hashCode() : 1)
                ^ (31 + upperBound.hashCode());
    }

    @Override
    public final String toString() {
        if (lowerBound != null) {
            return "? super " + Types.typeToString(lowerBound);
        } else if (upperBound == Object.class) {
            return "?";
        } else {
            return "? extends " + Types.typeToString(upperBound);
        }
    }
}
