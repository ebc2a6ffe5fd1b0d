/*
 * Thin static wrappers around single Android framework calls: checking ACCESS_MEDIA_LOCATION for a
 * context, building an Icon from a resource id in a named package, centering or resizing one layer
 * of a LayerDrawable, and putting an Icon into a RemoteViews image view.
 */
package app.assist.parse;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.RemoteViews;

import androidx.media.R;

public abstract class AndroidCompat {
    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static Icon createIcon(int resid, String packageName) {
        return Icon.createWithResource(packageName, resid);
    }


    public static void applyLayerGravity(LayerDrawable icons) {
        // Index 1 is the second layer, so any other layer keeps its own gravity and size.
        icons.setLayerGravity(1,
                Gravity.CENTER
        );
    }

    public static void applyLayerSize(LayerDrawable icons, int size, int size1) {
        icons.setLayerSize(1, size, size1);
    }

    public static void setIconView(RemoteViews remoteViews, Icon icon) {
        remoteViews.setImageViewIcon(R.id.icon, icon);
    }
}
