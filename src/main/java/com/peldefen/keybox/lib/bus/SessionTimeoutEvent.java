/*
 * Bus event for a session timeout. The no-argument form leaves the exception null, while the other
 * form carries a SessionTimeoutExeption for listeners to report.
 */
package com.peldefen.keybox.lib.bus;

import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.interfaces.BusEvent;

/**
 * sessionTimeout事件，如果{@code mException!=null},则表现为异常情况，需要给出提示
 */
public class SessionTimeoutEvent implements BusEvent {
	private final SessionTimeoutExeption mException;

	public SessionTimeoutEvent() {
		mException = null;
	}

	public SessionTimeoutEvent(SessionTimeoutExeption mException) {
		this.mException = mException;
	}

	public SessionTimeoutExeption getException() {
		return mException;
	}
}
