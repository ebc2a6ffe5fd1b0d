package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/** Told by a SourceGenerator's fetch (MultiTask as the data callback) how the fetch ended. */
public interface FetchCallback {
    void onFailed(Key key, Exception e, DataFetcher fetcher, DataSource source);

    void onReady(Key key, Object data, DataFetcher fetcher, DataSource source, Key attemptedKey);

    /** Runs the job again on the source executor (reason 2: data to cache). */
    void reschedule(int reason);
}
