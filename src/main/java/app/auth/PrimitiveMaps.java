/*
 * Snapshot of two maps copied from a MultiTask builder's primary and secondary maps, so later
 * builder changes don't reach the snapshot.
 */
package app.auth;

import app.imagecodec.MultiTask;

import java.util.HashMap;

public final class PrimitiveMaps {
	public final HashMap primitiveMap;
	public final HashMap keyMap;

	public PrimitiveMaps(MultiTask builder) {
		this.primitiveMap = new HashMap<>((HashMap) builder.primary);
		this.keyMap = new HashMap<>((HashMap) builder.secondary);
	}
}
