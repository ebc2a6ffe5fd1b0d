/*
 * Requests one runtime permission through an RxLauncherWraper and returns the outcome as an
 * AppHelpers value.
 */
package me.jzn.frwext.rx;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Maybe;

import observables.BiometricAuthRequest;

import app.util2.PackageUtils;

public final class PermissionRequester {
    public final RxLauncherWraper wrapper;

    /**
     * 注意:必须在Activity或fragment的 onCreate/init 中创建，否则会报错
     */
    public PermissionRequester(LifecycleOwner owner) {
        wrapper = new RxLauncherWraper(owner);
    }

    public final com.bumptech.glide.AppHelpers requestPermission(String permission) {
        if (PackageUtils.hasPermission(permission)) {
            // An already-granted permission returns AppHelpers.ofValue(TRUE) without launching anything.
            return com.bumptech.glide.AppHelpers.ofValue(Boolean.TRUE);
        }
        // A missing permission launches RequestPermission with the permission name as input. The
        // resulting Maybe is wrapped in a BiometricAuthRequest with 0 as its first argument.
        ActivityResultContract contract = new ActivityResultContracts.RequestPermission();
        Maybe result = wrapper.launch(permission, contract);
        return new BiometricAuthRequest(0, result);
    }
}
