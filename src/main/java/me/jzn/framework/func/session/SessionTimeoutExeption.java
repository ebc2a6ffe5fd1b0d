/*
 * Checked exception, so callers must catch or declare it. The no-arg form uses the message
 * "session timeout".
 */
package me.jzn.framework.func.session;

/**
 * 会话不存在或已超时
 */
public class SessionTimeoutExeption extends Exception {
    private static final long serialVersionUID = 1L;

    public SessionTimeoutExeption() {
        super("session timeout");
    }

    public SessionTimeoutExeption(String message) {
        super(message);
    }
}
