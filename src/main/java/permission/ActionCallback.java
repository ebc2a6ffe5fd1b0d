package permission;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.luck.lib.camerax.PictureCameraActivity;
import com.luck.picture.lib.permissions.PermissionResultCallback;

import app.data.entity.AppFacade;

/**
 * Runtime permission requests of the camera screen. The camera activity keeps the callback and
 * hands it the result of the request.
 */
public final class ActionCallback {
    private static final int REQUEST_CODE = 10086;
    private static final ActionCallback INSTANCE = new ActionCallback();

    public static ActionCallback getInstance() {
        return INSTANCE;
    }

    /** Asks for the permissions not granted yet; when none is missing, onGranted runs at once. */
    public void request(Activity activity, String[] permissions, PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppFacade.hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        if (activity instanceof PictureCameraActivity) {
            ((PictureCameraActivity) activity).setPermissionsResultAction(callback);
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
