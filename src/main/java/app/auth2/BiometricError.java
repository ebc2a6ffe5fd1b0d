/*
 * Exception carrying a biometric error code and message for ResultCallback.onError.
 */
package app.auth2;

import me.jzn.core.exceptions.CodeException;

public final class BiometricError extends CodeException {
    public BiometricError(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
