/*
 * Empty abstract key type for XChaCha20-Poly1305, built on the shared key-type base.
 */
package app.crypto2;

import app.primitive.KeyTypeBase;

public abstract class XChaCha20Poly1305KeyBase extends KeyTypeBase {
}
