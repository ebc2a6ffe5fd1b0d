/*
 * Subclass of ShouldNotRunHereException with the same constructors and the same cause unwrapping.
 * It differs only in the Throwable-only constructor, whose message falls back to "UNABLE TO RUN
 * HERE!".
 */
package me.jzn.core.exceptions;

public class UnableToRunHereException extends ShouldNotRunHereException {

	private static final long serialVersionUID = 1L;

	public UnableToRunHereException(String message) {
		super(message);
	}
	
	public UnableToRunHereException(String message, Object... objects) {
		super(message, objects);
	}

	public UnableToRunHereException(Throwable cause) {
		super(getRealMessage(cause), getRealCause(cause));
	}

	public UnableToRunHereException(String message, Throwable cause) {
		// The parent constructor applies getRealCause again, so a cause wrapped twice is unwrapped
		// twice.
		super(message, getRealCause(cause));
	}

	public UnableToRunHereException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, getRealCause(cause), enableSuppression, writableStackTrace);
	}

	/**
	 * This is a private static helper that hides the parent's helper of the same name; it does not
	 * override it.
	 */
	private static String getRealMessage(Throwable cause) {
		if (cause.getMessage() != null) {
			return cause.getMessage();
		}
		if (cause instanceof ShouldNotRunHereException) {
			cause = cause.getCause();
			if (cause != null) {
				return cause.getMessage();
			}
		}
		return "UNABLE TO RUN HERE!";
	}

}
