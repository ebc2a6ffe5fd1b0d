/*
 * Callback for permission requests, with one method for grant and one for denial.
 */
package app.data.entity;

public interface PermissionCallback extends com.luck.picture.lib.permissions.PermissionResultCallback {
    void onGranted();

     void onDenied();
}
