/*
 * Holds together the inputs of a thumbnail job: a raw item list, a ThumbnailQuery, a Glide
 * ArrayPool and a ContentResolver. The fields are final references, but the list they point to can
 * still be modified.
 */
package app.thumbnail;

import android.content.ContentResolver;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 *缩略图请求
 */
public final class ThumbnailRequest {
    public final ArrayList items;
    public final ThumbnailQuery query;
    public final ArrayPool source;
    public final ContentResolver resolver;


    public ThumbnailRequest(ArrayList items, ThumbnailQuery query, ArrayPool source, ContentResolver resolver) {
        this.query = query;
        this.source = source;
        this.resolver = resolver;
        this.items = items;
    }
}
