/*
 * Fills an app-info table on creation with a version line and the package name, both read from the
 * installed package, and lets subclasses append more label and value rows with addRow, each going
 * to the end of the root table.
 */
package me.jzn.frwext.base.activities;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import app.util.AppUtils;

import app.util2.PackageUtils;

import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.view.SimpleKvRow;
import me.jzn.frwext.databinding.PrivateActAppInfoBinding;

@HasToolBar
public abstract class BaseAppInfoActivity extends BaseActivity<PrivateActAppInfoBinding> {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        SimpleKvRow versionText=  mBind.versionText;
        long code = PackageUtils.getVersionCode();
        String name = PackageUtils.getPackageInfo().versionName;
        ApplicationInfo applicationInfo = AppUtils.appContext.getApplicationInfo();
        // without application info the build counts as debug
        boolean isDebug = applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) !=0;
        // Combines code, name and build type; version code 42 with name 1.0 on a debuggable build
        // reads 42/1.0 (debug).
        versionText.setText(String.format("%d/%s (%s)", code, name, isDebug ? "debug" : "release"));

        SimpleKvRow text =  mBind.bundleIdText;
        CharSequence appId = PackageUtils.getPackageInfo().packageName;
        if(appId!=null){
            text.setText(appId.toString());
        }
    }

    public final void addRow(Object obj, String label){
        SimpleKvRow row = new SimpleKvRow(this);

        mBind.rootView.addView(row);
        row.setLabel(label);
        // With a null value the row keeps only its label and no text is set.
        if(obj!=null) {
            row.setLabel(label);
            row.setText(obj.toString());
        }
    }
}
