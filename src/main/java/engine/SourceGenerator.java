package engine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * A fetch of source data in progress: the load being run, where its result goes, the key it is
 * cached under, the disk strategy and the data parked for caching.
 */
public final class SourceGenerator {
    public static final class Helper {
        public DiskCacheStrategy strategy;
    }

    public final Helper helper = new Helper();
    public FetchCallback callback;
    public Key cacheKey;
    public volatile ModelLoader.LoadData activeRequest;
    public Object pendingData;
}
