/*
 * Immutable holder for one Bytes value, assigned once in the constructor.
 */
package app.auth;

import app.bytes.Bytes;

public final class KeyEntry {
	public final Bytes keyPair;

	public KeyEntry(Bytes keyPair) {
		this.keyPair = keyPair;
	}
}
