/*
 * Callback contract for work that reports progress as a long and can be cancelled.
 */
package task;

public interface ProgressTask {

	void onProgress(long progress);

	void cancel();

}
