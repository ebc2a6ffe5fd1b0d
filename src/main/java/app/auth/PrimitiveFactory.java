/*
 * Single-method interface turning a PasswordEditorForm into a PrimitiveSet, which may throw
 * GeneralSecurityException.
 */
package app.auth;

import crypto.PrimitiveSet;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
	PrimitiveSet createPrimitive(PasswordEditorForm form) throws GeneralSecurityException;
}
