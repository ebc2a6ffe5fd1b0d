/*
 * Prints an uncaught throwable's toString to standard output, without its stack trace.
 */
package app.thread;

public final class PrintUncaughtHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        System.out.println(e);
    }
}
