/*
 * Horizontal row that lets the user pick the export format version, which starts at 2. It inflates
 * its layout, binds three children by id and underlines the choose-other-version text. Tapping
 * that text opens a choice dialog of V2 and V1, handled by VersionChoiceListener. getVersion
 * returns the version field.
 */
package com.peldefen.keybox.lib.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;

import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.ViewChooseExportVersionBinding;

import me.jzn.framework.baseui.dlgs.IdxChoiceDialog;

import app.log.ErrorReporter;

import viewsupport.VersionChoiceListener;

/**  选择导出版本号 */
public class ChooseExportVersion extends LinearLayout implements View.OnClickListener {
    /**
     * V2 is item 0 in the choice list built in onClick, the same value as this constant.
     */
    public static final int idxV2 = 0;
    public int version = 2;
    public ViewChooseExportVersionBinding binding;

    public ChooseExportVersion(Context context) {
        super(context);
        initView(context);
    }

    public ChooseExportVersion(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseExportVersion(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        AppUtils.initIfEditMode(this);
        setOrientation(LinearLayout.HORIZONTAL);

         LayoutInflater.from(context)
                 .inflate(R.layout.view_choose_export_version, this);
        // id of the first missing child, reported when binding fails
        int missingId = R.id.id_choose_other_version;
        // Each lookup advances missingId before the next one. For example, if the title and real
        // version are found but the recommend image is not, id_recommend is reported.
        TextView chooseOtherVersion = ViewBindings.findChildViewById(this, R.id.id_choose_other_version);
        if (chooseOtherVersion != null) {
            missingId = R.id.id_real_version;
            TextView realVersion = ViewBindings.findChildViewById(this, R.id.id_real_version);
            if (realVersion != null) {
                missingId = R.id.id_recommend;
                ImageView recommend = ViewBindings.findChildViewById(this, R.id.id_recommend);
                if (recommend != null) {
                    // binding is set only when all three children exist; on any miss it stays null
                    // and no click listener is attached.
                    binding = new ViewChooseExportVersionBinding(this, chooseOtherVersion, realVersion, recommend);
                    chooseOtherVersion.setOnClickListener(this);
                    chooseOtherVersion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    return;
                }
            }
        }
        ErrorReporter.report("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }


    public int getVersion() {
        return version;
    }

    @Override
    public final void onClick(View v) {
        // Item order matters: position 0 is V2 and position 1 is V1, and the listener receives
        // this same array.
        String[] values = new String[]{
                "V2(当前版本)", "V1(信息有丢失，适用于App 1.0)"
        };
        VersionChoiceListener listener = new VersionChoiceListener(this, values);
        // The host context must be a FragmentActivity for the dialog to be shown.
        FragmentActivity activity = (FragmentActivity) getContext();
        IdxChoiceDialog dialog = new IdxChoiceDialog();
        dialog.title = "选择要导出的版本";
        dialog.items = values;
        dialog.itemListener = listener;
        dialog.showSafely(activity);
    }
}
