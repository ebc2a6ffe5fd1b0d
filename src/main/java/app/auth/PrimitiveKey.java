/*
 * Immutable map key made of a key class and a primitive class, with value equality on both, so it
 * can index the constructor map in PrimitiveRegistry.
 */
package app.auth;

import java.util.Objects;

public final class PrimitiveKey {
	public final Class keyClass;
	public final Class primitiveClass;

	public PrimitiveKey(Class keyClass, Class primitiveClass) {
		this.keyClass = keyClass;
		this.primitiveClass = primitiveClass;
	}

	@Override
	public final boolean equals(Object other) {
		// True only when other is a PrimitiveKey whose two classes both equal these; null fails
		// the instanceof test.
		boolean result = false;
		if (!(other instanceof PrimitiveKey)) {
			return result;
		} else {
			PrimitiveKey key = (PrimitiveKey) other;
			Class otherKeyClass = key.keyClass;
			if (otherKeyClass.equals(keyClass)) {
				Class otherPrimitiveClass = key.primitiveClass;
				if (!otherPrimitiveClass.equals(primitiveClass)) {
					return result;
				}
				result = true;
				return result;
			} else {
				return result;
			}
		}
	}

	@Override
	public final int hashCode() {
		// Hashes both classes together, matching equals, so equal keys fall into the same HashMap
		// bucket.
		return Objects.hash(keyClass, primitiveClass);
	}

	@Override
	public final String toString() {
		return keyClass.getSimpleName() + " with primitive type: " + primitiveClass.getSimpleName();
	}
}
