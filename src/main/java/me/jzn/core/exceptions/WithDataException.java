/*
 * Checked exception that carries an arbitrary payload object together with an optional message and
 * cause.
 */
package me.jzn.core.exceptions;

public class WithDataException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private Object data;

	public WithDataException(Object data) {
		this.data = data;
	}

	public WithDataException(String message, Object data) {
		super(message);
		this.data = data;
	}

	public WithDataException(Throwable cause, Object data) {
		super(cause);
		this.data = data;
	}

	public WithDataException(String message, Throwable cause, Object data) {
		super(message, cause);
		this.data = data;
	}

	/**
	 * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
	 * assignment, not here.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getData() {
		return (T)this.data;
	}
}
