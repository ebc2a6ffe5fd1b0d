package app.data.entity;

/**
 * Result of a permission request; AppFacade calls onGranted when nothing is missing.
 */
public interface PermissionCallback {
    void onGranted();

     void onDenied();
}
