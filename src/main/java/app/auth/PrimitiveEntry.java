/*
 * Immutable pair of a Bytes value and the PrimitiveFactory linked to it, set once in the
 * constructor.
 */
package app.auth;

import app.bytes.Bytes;

public final class PrimitiveEntry {
	public final PrimitiveFactory primitiveFactory;
	public final Bytes keysetPair;

	public PrimitiveEntry(Bytes keysetPair, PrimitiveFactory primitiveFactory) {
		this.primitiveFactory = primitiveFactory;
		this.keysetPair = keysetPair;
	}
}
