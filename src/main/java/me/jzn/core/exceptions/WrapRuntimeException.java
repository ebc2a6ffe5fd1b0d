/*
 * Unchecked wrapper for a checked cause. Its message is the cause's toString, or null when there
 * is no cause.
 */
package me.jzn.core.exceptions;

/**
 * 把受检异常包装为运行时异常,处理时取 getCause()
 */
public class WrapRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WrapRuntimeException(Throwable cause) {
		super(cause);
	}
}
