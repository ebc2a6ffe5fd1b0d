/*
 * Process-wide registry keeping its state as a PrimitiveMaps snapshot in an AtomicReference. Each
 * register call builds a MultiTask from the current snapshot, changes it, and publishes a new
 * snapshot, so a reader of registryRef gets either the old maps or the new ones. Both methods are
 * synchronized, so two registrations cannot overwrite each other's changes.
 */
package app.auth;

import crypto.PrimitiveWrapper;

import app.imagecodec.MultiTask;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import primitive.KeyPrimitive;

public final class PrimitiveRegistry {
	public final AtomicReference registryRef;
	public static final PrimitiveRegistry instance;

	static {
		instance = new PrimitiveRegistry();
	}

	public PrimitiveRegistry() {
		MultiTask multi = new MultiTask(3);
		PrimitiveMaps maps = new PrimitiveMaps(multi);
		this.registryRef = new AtomicReference<>(maps);
	}

	public final synchronized void registerConstructor(ConstructorEntry entry) throws GeneralSecurityException {
		MultiTask builder = new MultiTask((PrimitiveMaps) registryRef.get());
		HashMap constructors = (HashMap) builder.primary;
		PrimitiveKey key = new PrimitiveKey(entry.holdedClass, KeyPrimitive.class);
		// Registering an equal entry again is accepted, checked both ways; as ConstructorEntry
		// does not override equals, only the same instance counts as equal, and any other entry
		// for the class goes to throwAlreadyRegistered.
		if (constructors.containsKey(key)) {
			ConstructorEntry existing = (ConstructorEntry) constructors.get(key);
			if (!existing.equals(entry) || !entry.equals(existing)) {
				androidx.appcompat.app.KeyPrimitiveFactory.throwAlreadyRegistered(key,
						"Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
			}
		} else {
			constructors.put(key, entry);
		}
		PrimitiveMaps maps = new PrimitiveMaps(builder);
		registryRef.set(maps);
	}

	public final synchronized void registerKeyManager(PrimitiveWrapper wrapper) throws GeneralSecurityException {
		MultiTask builder = new MultiTask((PrimitiveMaps) registryRef.get());
		builder.registerWrapper(wrapper);
		PrimitiveMaps maps = new PrimitiveMaps(builder);
		registryRef.set(maps);
	}
}
