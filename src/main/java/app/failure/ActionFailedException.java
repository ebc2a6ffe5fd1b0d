package app.failure;

/** A step run through ThrowingRunnable could not be done. */
public class ActionFailedException extends Exception {
}
