/*
 * Acts on the result of a camera permission request for one CustomCameraView. A grant calls i() on
 * the view. A denial takes one of two paths, depending on whether AppConfig.handlerHolder is set.
 */
package app.camera;

import android.Manifest;
import android.app.Activity;

import app.camera2.ClickCallback;

import app.config.AppConfig;

import app.permission.PermissionListener;

import app.util.AppUtils;

import com.luck.lib.camerax.CustomCameraView;

public final class PermissionCallback implements ClickCallback, PermissionListener {
    public final CustomCameraView view;

    public PermissionCallback(CustomCameraView view) {
        this.view=view;
    }

    @Override
    public void onGranted() {
        CustomCameraView view=this.view;
        view.i();
        // The child tagged TAG_EXPLAIN_VIEW is removed only when AppConfig.config is set.
        if(AppConfig.config!=null) view.removeView(view.findViewWithTag("TAG_EXPLAIN_VIEW"));
    }

    @Override
    public void onDenied() {
        CustomCameraView view=this.view;
        if (AppConfig.handlerHolder != null) {
            AppUtils.setPictureFlag(view.getContext(), Manifest.permission.CAMERA);
            // If a handler exists, the permission is flagged and a dialog is shown with request
            // code 1102. Otherwise the same code goes to AppGlobals.openAppDetailsSettings.
            AppConfig.handlerHolder.showPermissionDialog(view.getContext(), Manifest.permission.CAMERA, 1102);
            if(AppConfig.config!=null) view.removeView(view.findViewWithTag("TAG_EXPLAIN_VIEW"));
        } else {
            // Needs the view's context to be an Activity, or the cast throws. On this path the
            // explain view is left in place.
            com.bumptech.glide.AppGlobals.openAppDetailsSettings((Activity) view.getContext(), 1102);
        }
    }

}
