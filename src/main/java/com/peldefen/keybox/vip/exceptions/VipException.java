/*
 * Abstract checked exception base for VIP errors, carrying a message and optionally a cause.
 */
package com.peldefen.keybox.vip.exceptions;

public abstract class VipException extends Exception {
    public VipException(String message) {
        super(message);
    }

    public VipException(String message, Throwable cause) {
        super(message, cause);
    }
}
