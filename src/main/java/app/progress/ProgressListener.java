package app.progress;

/**
 * Follows a stepped task: the index of the current step, then the end.
 */
public interface ProgressListener {
    void onIndexChanged(int index);

    void onFinished();
}
