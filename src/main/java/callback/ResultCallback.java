package callback;

/** Receives the outcome of one asynchronous request: a value, or the error that ended it. */
public interface ResultCallback {
    void onSuccess(Object value);

    void onError(Throwable e);
}
