package app.auth2;

import common.CodedException;

/**
 * Carries a code and message; code 0 marks non-biometric success.
 */
public final class BiometricError extends CodedException {
    public BiometricError(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
