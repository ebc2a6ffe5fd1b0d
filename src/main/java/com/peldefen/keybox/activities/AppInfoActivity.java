/*
 * Adds the encryption name, a fixed DB version and the app's requested permissions to the base
 * app-info list. The permissions come from this package's own PackageInfo and are shown one per
 * line.
 */
package com.peldefen.keybox.activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import c3.FormViewUtils;

import e5.WrappedException;

import f1.AppData;

import me.jzn.frwext.base.activities.BaseAppInfoActivity;

import y4.PermissionUtil;

public class AppInfoActivity extends BaseAppInfoActivity
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        addInfo("加密", AppData.ENCRYPTION_NAME);
        addInfo("DB版本", "V2");

        Context context = FormViewUtils.appContext;
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        String[] requestedPermissions;
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled. The lookup is for
            // this app's own package, and a NameNotFoundException is rethrown unchecked.
            PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            requestedPermissions = packageInfo.requestedPermissions;
        }
        catch (PackageManager.NameNotFoundException e) {
            throw new WrappedException(e);
        }

        // With no requested permissions the array may be null, and then no 权限 row is added.
        if (requestedPermissions == null || requestedPermissions.length == 0)
            return;

        // remove prefix android.permission
        for (int i = 0; i < requestedPermissions.length; i++) {
            String requestedPermission = requestedPermissions[i];
            // The suffix is added before the prefix is cut. So android.permission.CAMERA, if
            // PermissionUtil counts it dangerous, ends up as CAMERA (GET); names without the
            // prefix keep their full text.
            if (PermissionUtil.isDangerous(requestedPermission))
                requestedPermission += " (GET)";
            String newPermission = requestedPermission.replaceFirst("android.permission.", "");
            requestedPermissions[i] = newPermission;
        }

        String permissionsString = TextUtils.join("\n", requestedPermissions);
        addInfo("权限", permissionsString);
    }
}
