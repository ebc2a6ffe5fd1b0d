/*
 * Builds a value once on first request and returns the same object afterwards, using
 * double-checked locking on a volatile field. getDiskCache makes a disk cache in the app cache
 * directory, and get asks a wrapped ValueProvider. Both fill and return the same cachedValue, so
 * whichever runs first decides what the other returns.
 */
package io.buffer;

import cache.ContextHolder;
import cache.DiskCache;

import disk.DiskLruCacheWrapper;

import fallback.NullDiskCache;

import app.keybox.util.ListenerAdapter;

import java.io.File;

public final class LazyDiskCache implements ValueProvider {
    public volatile Object cachedValue;
    public final Object provider;

    public LazyDiskCache(Object obj) {
        this.provider = obj;
    }

    public DiskCache getDiskCache() {
        File file;
        if ((DiskCache) this.cachedValue == null) {
            synchronized (this) {
                if ((DiskCache) this.cachedValue == null) {
                    Object obj = this.provider;
                    File cacheDir = ((ContextHolder) ((ListenerAdapter) obj).payload).context.getCacheDir();
                    DiskLruCacheWrapper diskLruCacheWrapper = null;
                    if (cacheDir == null) {
                        file = null;
                    } else {
                        file = new File(cacheDir, "image_manager_disk_cache");
                    }
                    // The directory is used if it exists or can be created. When there is no cache
                    // dir or mkdirs fails, a NullDiskCache is stored instead, so this method does
                    // not return null.
                    if (file != null && (file.isDirectory() || file.mkdirs())) {
                        diskLruCacheWrapper = new DiskLruCacheWrapper(file);
                    }
                    this.cachedValue = diskLruCacheWrapper;
                }
                if ((DiskCache) this.cachedValue == null) {
                    this.cachedValue = new NullDiskCache();
                }
            }
        }
        return (DiskCache) this.cachedValue;
    }

    @Override // buffer.ValueProvider
    public Object get() {
        if (this.cachedValue == null) {
            synchronized (this) {
                if (this.cachedValue == null) {
                    Object obj = ((ValueProvider) this.provider).get();
                    // A null from the provider is handed to Preconditions and leaves cachedValue
                    // null, so a later call asks the provider again.
                    Preconditions.requireNonNullMessage(obj, "Argument must not be null");
                    this.cachedValue = obj;
                }
            }
        }
        return this.cachedValue;
    }
}
