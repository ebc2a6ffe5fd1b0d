/*
 * Immutable pair of an object and an int id; once stored, the object is typed only as Object.
 */
package app.auth;

import com.google.crypto.tink.shaded.protobuf.a0_2;

public final class ObjectIdHolder {
	public final Object holdedObject;
	public final int holdedId;

	public ObjectIdHolder(a0_2 holdedObject, int holdedId) {
		this.holdedObject = holdedObject;
		this.holdedId = holdedId;
	}
}
