/*
 * Final subclass of PrimitiveSet that adds no members of its own.
 */
package app.auth;

import crypto.PrimitiveSet;

public final class DefaultPrimitiveSet extends PrimitiveSet {}
