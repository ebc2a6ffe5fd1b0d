/*
 * Immutable wrapper holding one Class reference, set once at construction.
 */
package app.auth;

public final class ClassHolder {
	public final Class holdedClass;

	public ClassHolder(Class holdedClass) {
		this.holdedClass = holdedClass;
	}
}
