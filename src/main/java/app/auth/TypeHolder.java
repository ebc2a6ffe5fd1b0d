/*
 * Immutable wrapper around one Class value, assigned once at construction.
 */
package app.auth;

public final class TypeHolder {
	public final Class holdedType;

	public TypeHolder(Class holdedType) {
		this.holdedType = holdedType;
	}
}
