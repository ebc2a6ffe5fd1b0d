/*
 * Builds an About screen: creation sets the title from a string resource plus a suffix and shows
 * the installed version, and subclasses append text rows afterwards through addCommItem, in call
 * order.
 */
package me.jzn.frwext.base.activities;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util2.PackageUtils;

import com.peldefen.keybox.R;

import common.TitleUtils;

import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.databinding.PrivateActAboutBinding;

@HasToolBar
public abstract class BaseAboutActivity extends BaseActivity<PrivateActAboutBinding> {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_about)+ TitleUtils.getTitleSuffix());

        PackageInfo packageInfo = PackageUtils.getPackageInfo();
        String verName = packageInfo.versionName;
        // The version name gets a leading V, so a versionName of 1.2.3 is shown as V1.2.3.
        String verText = "V"+verName;
        mBind. versionText.setText(verText);
}
    public final TextView addCommItem(String text){
        ViewGroup group = mBind.itemLayout;
        // Inflated unattached so the returned root is the TextView to cast; the explicit addView
        // then places it after any earlier items.
        TextView itemView = (TextView) getLayoutInflater().inflate(R.layout.private_act_about_comm_item,
                group, false);
        itemView.setText(text);
        group.addView(itemView);
        return itemView;
    }
}
