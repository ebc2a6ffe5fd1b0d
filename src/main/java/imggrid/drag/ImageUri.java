package imggrid.drag;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;
import app.picutil.PreviewLauncherFactory;

import com.alibaba.fastjson2.ThrowHelper;

/**
 * 作用于只包含图片uri以及和路径的bean。
 */
public final class ImageUri implements Parcelable {
    /**
     * kind 0 in ParcelCreator reads uri, mimeType and path in the order writeToParcel writes them.
     */
    public static final Creator<ImageUri> CREATOR = new ParcelCreator(0);
    public Uri uri;
    public String mimeType;
    public String path;

    public ImageUri() {
    }

    public ImageUri(LocalMedia data) {
        this.uri = PreviewLauncherFactory.toUri(data.getAvailablePath());
        this.mimeType = data.getMimeType();
        this.path = data.getRealPath();
        // Drops the 6-character "/file:" prefix but keeps the following slash. For example,
        // "/file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
        if (this.path.startsWith("/file:/")) {
            this.path = this.path.substring(6);
        }
    }

    public LocalMedia toMediaItem(Context context) {
        LocalMedia mediaItem;
        Uri ele = this.uri;
        // A file uri is resolved by its path and a content uri by its full string. Any other
        // scheme goes to ThrowHelper.throwUnreachable and returns null.
        if ("file".equals(ele.getScheme())) {
            mediaItem = LocalMedia.generateLocalMedia(context, ele.getPath());
        } else if ("content".equals(ele.getScheme())) {
            mediaItem = LocalMedia.generateLocalMedia(context, ele.toString());
        } else {
            ThrowHelper.throwUnreachable("uri只能是file或者content!");
            mediaItem = null;
        }
        return mediaItem;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal when their uris match, or else when this path is non-null and equals
     * the other path.
     */
    public boolean equals(Object obj) {
        boolean samePath = false;
        if (obj == null) {
            return false;
        }
        if (obj instanceof ImageUri) {
            ImageUri uriInfo = (ImageUri) obj;
            if (this.uri.equals(uriInfo.uri)) {
                return true;
            }
            String str = this.path;
            if (str != null && str.equals(uriInfo.path)) {
                samePath = true;
            }
            return samePath;
        }
        ThrowHelper.throwUnreachable("equals比较对象得是UriInfo或者是其子类!");
        return false;
    }

    public int hashCode() {
        // equals matches on uri or on path, so equal instances can differ in both; a constant
        // hash is the only value that stays consistent with it.
        return 0;
    }

    /**
     * The write order must stay uri, mimeType, path to match ParcelCreator case 0.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.uri, i);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.path);
    }

}
