/*
 * Bus event telling listeners how passwords changed, as one of the codes ADD, DEL or EDIT.
 */
package com.peldefen.keybox.lib.bus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.jzn.framework.interfaces.BusEvent;

public class PassChangeEvent implements BusEvent {
	public static final int ADD = 1;
	public static final int DEL = 2;
	public static final int EDIT = 3;

	/**
	 * A source-only marker for change-type ints. It lists no allowed values, so nothing checks
	 * that a passed int is 1, 2 or 3.
	 */
	@Target({ElementType.PARAMETER, ElementType.FIELD,
			ElementType.METHOD, ElementType.LOCAL_VARIABLE})
	@Retention(RetentionPolicy.SOURCE)
	@Documented
	public @interface ChangeType {
	}

	private int mChangeType;

	public PassChangeEvent(@ChangeType int changeType) {
		this.mChangeType = changeType;
	}

	public int getChangeType() {
		return mChangeType;
	}
}
