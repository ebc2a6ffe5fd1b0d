/*
 * Adds rows to the base app info screen: the encryption value, a fixed database version and, when
 * the package info can be read, the requested permissions one per line.
 */
package com.peldefen.keybox.android.activities.comm;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.AppUtils;

import app.util2.PackageUtils;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.frwext.base.activities.BaseAppInfoActivity;

@OutOfSession
public class AppInfoActivity extends BaseAppInfoActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addRow(AppHelpers.dataEncrypted, "加密");
        addRow("V2", "DB版本");
        String pkg = AppUtils.appContext.getPackageName();
        PackageManager pm = AppUtils.appContext.getPackageManager();
        String[] permissions = null;
        try {
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            permissions = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // no permission row without package info
        }
        // A null or empty permission list adds no permission row at all.
        if (permissions != null && permissions.length != 0) {
            for (int i = 0; i < permissions.length; i++) {
                String p = permissions[i];
                // When PackageUtils.hasPermission is true a (GET) suffix is added, then the first
                // android.permission. prefix is removed; for example android.permission.CAMERA
                // becomes CAMERA (GET).
                if (PackageUtils.hasPermission(p)) p = android.support.v4.media.StringConcat.concat(p, " (GET)");
                p = p.replaceFirst("android.permission.", "");
                // The requestedPermissions entries are overwritten in place before they are
                // joined.
                permissions[i] = p;
            }
            addRow(TextUtils.join("\n", permissions), "权限");
        }
    }
}
