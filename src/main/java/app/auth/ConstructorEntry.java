/*
 * Immutable pair of a Class and a key factory; PrimitiveRegistry keys these entries by their
 * class.
 */
package app.auth;

public final class ConstructorEntry {
	public final androidx.appcompat.app.KeyPrimitiveFactory keyFactory;
	public final Class holdedClass;

	public ConstructorEntry(Class holdedClass, androidx.appcompat.app.KeyPrimitiveFactory keyFactory) {
		this.keyFactory = keyFactory;
		this.holdedClass = holdedClass;
	}
}
