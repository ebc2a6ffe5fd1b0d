/*
 * Unchecked exception that flattens wrapping. When the given cause is itself a
 * ShouldNotRunHereException, its inner cause is stored instead, so repeated wrapping does not pile
 * up. The varargs constructor turns "{}" placeholders into String.format arguments, and array
 * arguments are shown element by element.
 */
package me.jzn.core.exceptions;

import java.lang.reflect.Array;
import java.util.Arrays;

public class ShouldNotRunHereException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ShouldNotRunHereException(String message) {
		super(message);
	}
	
	public ShouldNotRunHereException(String message, Object... objects) {
		super(fmtMsg(message, objects));
	}

	public ShouldNotRunHereException(Throwable cause) {
		super(getRealMessage(cause), getRealCause(cause));
	}

	public ShouldNotRunHereException(String message, Throwable cause) {
		super(message, getRealCause(cause));
	}

	public ShouldNotRunHereException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, getRealCause(cause), enableSuppression, writableStackTrace);
	}

	private static String getRealMessage(Throwable cause) {
		// The cause must be non-null, since getMessage() is called on it first.
		if (cause.getMessage() != null) {
			return cause.getMessage();
		}
		// If the cause has no message of its own, the message of its inner cause is used, which
		// may itself be null.
		if (cause instanceof ShouldNotRunHereException) {
			cause = cause.getCause();
			if (cause != null) {
				return cause.getMessage();
			}
		}
		return "SHOULD NOT RUN HERE!";
	}

	protected static Throwable getRealCause(Throwable cause) {
		if (cause instanceof ShouldNotRunHereException) {
			return cause.getCause();
		}
		return cause;
	}
	
	protected static String fmtMsg(String message, Object... objects) {
		// With no arguments, the message is returned untouched, so any "{}" stays literal.
		if (objects == null || objects.length==0) {
			return message;
		}
		Object args[] = _processArrArgs(objects);
		// For example, "id {} bad" with 5 becomes "id %s bad" and then "id 5 bad". Any literal %
		// in the message is read by String.format.
		return String.format(message.replace("{}", "%s"), args);
	}
	
	/**
	 * The caller's array is copied only when some argument is an array, so the input is never
	 * changed. Each array argument becomes Arrays.toString of its elements' strings: new
	 * int[]{1,2} gives "[1, 2]", and null elements print as "null".
	 */
	private static final Object[] _processArrArgs(Object[] objects) {
		Object[] p = objects;
		boolean done = false;
		for (int i = 0; i < objects.length; i++) {
			Object o = objects[i];
			if (o != null && o.getClass().isArray()) {
				p = Arrays.copyOf(objects, objects.length);
				done = true;
				break;
			}
		}
		if (done) {
			for (int i = 0; i < objects.length; i++) {
				Object o = objects[i];
				if (o != null && o.getClass().isArray()) {
					int size = Array.getLength(o);
					String[] strs = new String[size];
					for(int j=0; j<size; j++) {
						Object obj = Array.get(o, j);
						if (obj != null) {
							strs[j] = obj.toString();
						}
					}
					p[i] = Arrays.toString(strs);
				}
			}
		}
		return p;
	}
}
