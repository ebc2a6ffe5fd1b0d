package app.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reports errors that the caller can get past: report* writes the error to the log and
 * returns; fail* writes it and throws, for a state the caller can't go on from.
 */
public final class ErrorReporter {
    private static final Logger LOG = LoggerFactory.getLogger("ErrorReporter");

    private ErrorReporter() {
    }

    public static void report(String msg) {
        LOG.error(msg);
    }

    public static void report(Throwable e) {
        LOG.error(String.valueOf(e), e);
    }

    /** Writes msg followed by the value, as in report(file, "no such file:"). */
    public static void report(Object value, String msg) {
        LOG.error(msg + value);
    }

    /** Writes the parts one after the other. */
    public static void report(Object... parts) {
        LOG.error(concat(parts));
    }

    public static void reportError(Throwable e) {
        report(e);
    }

    public static void reportException(String msg) {
        LOG.error(msg, new IllegalStateException(msg));
    }

    public static void reportNull(String name) {
        LOG.error(name, new NullPointerException(name));
    }

    public static void reportMissing(String name) {
        reportNull(name);
    }

    public static void reportDomain(String domain, String msg) {
        report(domain, msg);
    }

    public static void reportValue(Object value, String msg) {
        report(value, msg);
    }

    public static void reportTypeMismatch(Object... parts) {
        report(parts);
    }

    public static void reportUnsupported() {
        LOG.error("unsupported", new UnsupportedOperationException());
    }

    public static void reportMessage(String msg) {
        report(msg);
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    /** A required value is missing: thrown as a NullPointerException. */
    public static void fail(String msg) {
        LOG.error(msg);
        throw new NullPointerException(msg);
    }

    public static void failValue(Object value, String msg) {
        LOG.error(msg + value);
        throw new IllegalArgumentException(msg + value);
    }

    private static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }
}
