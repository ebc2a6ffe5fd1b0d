/*
 * Holds shared singletons: one holder instance, one DefaultRegistry, and a per-holder
 * AtomicReference that stays null until set.
 */
package app.auth;

import java.util.concurrent.atomic.AtomicReference;

public final class PrimitiveRegistryHolder {
	public static final PrimitiveRegistryHolder instance = new PrimitiveRegistryHolder();
	public static final DefaultRegistry defaultRegistry = new DefaultRegistry();
	public final AtomicReference registryRef = new AtomicReference<>();
}
