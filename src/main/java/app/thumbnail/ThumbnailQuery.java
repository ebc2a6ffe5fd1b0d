/*
 * Looks up the MediaStore mini thumbnail record for an image or a video and returns a cursor
 * holding only the thumbnail file path column. The media id is the last path segment of the
 * original URI, so a URI ending in /media/42 matches the thumbnail row whose image or video id is
 * 42.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 缩略图查询
 */
public final class ThumbnailQuery {
    /**
     * 图片查询
     */
    public static final String[] IMAGE_PROJECTION = {MediaStore.Images.Thumbnails.DATA};

    /**
     * 视频查询
     */

    public static final String[] VIDEO_PROJECTION = {MediaStore.Video.Thumbnails.DATA};

    public final ContentResolver resolver;
    /**
     * 媒体类型：0 为图片，其他为视频
     */
    public final int mediaType;

    /**
     * 构造器
     *
     * @param resolver   内容解析器
     * @param mediaType  媒体类型
     */
    public ThumbnailQuery(ContentResolver resolver, int mediaType) {
        this.mediaType = mediaType;
        this.resolver = resolver;
    }

    public final Cursor queryThumbnail(Uri origUri) {
        String authId = origUri.getLastPathSegment();
        // Only 0 selects the image tables; every other mediaType value uses the video tables.
        switch (mediaType) {
            case 0:
                // The kind value is concatenated into the selection, while the id is bound as an
                // argument. The cursor may be null, and the caller must close it when it is not.
                return resolver.query(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        "kind = " + MediaStore.Images.Thumbnails.MINI_KIND + " AND " +
                                MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                        new String[]{authId}, null);
            default:
                return resolver.query(
                        MediaStore.Video.Thumbnails.
                                EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION,
                        "kind = " + MediaStore.Video.Thumbnails.MINI_KIND + " AND " +
                                MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                        new String[]{authId}, null);
        }
    }
}
