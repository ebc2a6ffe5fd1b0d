/*
 * Checked exception that carries an int code alongside the usual message and cause. Every
 * constructor without a code stores ERR_UNKNOWN (-1) by delegating to the matching coded
 * constructor.
 */
package me.jzn.core.exceptions;

public class CodeException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int ERR_UNKNOWN = -1;

	private int code;

	public CodeException() {
		this(ERR_UNKNOWN);
	}

	public CodeException(Throwable cause) {
		this(ERR_UNKNOWN, cause);
	}
	
	public CodeException(String message) {
		this(ERR_UNKNOWN, message);
	}
	
	public CodeException(String message, Throwable cause) {
		this(ERR_UNKNOWN, message, cause);
	}
	
	/**
	 * Nothing is passed to super here, so getMessage() and getCause() both return null for this
	 * form.
	 */
	public CodeException(int code) {
		this.code = code;
	}
	
	public CodeException(int code, String message) {
		super(message);
		this.code = code;
	}
	
	public CodeException(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public CodeException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
