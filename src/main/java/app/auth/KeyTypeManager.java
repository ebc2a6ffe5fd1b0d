/*
 * Abstract base for a key type manager that indexes its primitive creators by the primitive class
 * each produces. The constructor builds that index once, rejects a second creator for the same
 * primitive, and takes the first creator's class as the main primitive class. Subclasses supply
 * key parsing, validation, key type, key data and the key factory.
 */
package app.auth;

import keyformat.KeyDataType;

import com.google.crypto.tink.shaded.protobuf.ProtoDecodeException;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import primitive.PrimitiveCreator;

public abstract class KeyTypeManager {
	public final Map factories;
	public final Class primitiveClass;
	public final Class keyClass;

	/**
	 * Example: creators for A and B give factories {A, B} and primitiveClass A; with no creators
	 * the map is empty and primitiveClass is Void.class.
	 */
	public KeyTypeManager(Class keyClass, PrimitiveCreator... creators) {
		this.keyClass = keyClass;
		HashMap map = new HashMap<>();
		int len = creators.length;
		for (int i = 0; i < len; ++i) {
			PrimitiveCreator creator = creators[i];
			Class primitive = creator.primitiveClass;
			if (!map.containsKey(primitive)) {
				map.put(primitive, creator);
			} else {
				com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument(androidx.lifecycle.CommonHelpers.appendToString(primitive,
						new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
				throw null;
			}
		}
		Class primitiveClass;
		if (creators.length > 0) {
			primitiveClass = creators[0].primitiveClass;
		} else {
			primitiveClass = Void.class;
		}
		this.primitiveClass = primitiveClass;
		// Made unmodifiable so the index can be shared through the public final field without
		// being changed.
		this.factories = Collections.unmodifiableMap(map);
	}

	public abstract com.google.crypto.tink.shaded.protobuf.a_2 parseKey(com.google.crypto.tink.shaded.protobuf.j_2 bytes)
	throws g0;

	public abstract KeyDataType getKeyData();

	/**
	 * Defaults to version 1; subclasses may override.
	 */
	public int getVersion() {
		return 1;
	}

	public abstract String getKeyType();

	public abstract KeyManagerBase getKeyFactory();

	public abstract void validateKey(com.google.crypto.tink.shaded.protobuf.a_2 key)
	throws GeneralSecurityException;
}
