package viewsupport;

import android.content.DialogInterface;
import android.view.View;

import com.peldefen.keybox.lib.ui.view.ChooseExportVersion;

/**
 * The version list of ChooseExportVersion: the chosen entry becomes the export version (idxV2 is
 * version 2, the other entry version 1) and is shown in the view; the recommend mark stays only
 * on V2.
 */
public final class VersionChoiceListener implements DialogInterface.OnClickListener {
    public final ChooseExportVersion view;
    public final String[] values;

    public VersionChoiceListener(ChooseExportVersion view, String[] values) {
        this.view = view;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean v2 = which == ChooseExportVersion.idxV2;
        view.version = v2 ? 2 : 1;
        view.binding.txtVersionCmt.setText(values[which]);
        view.binding.imgSelet204.setVisibility(v2 ? View.VISIBLE : View.GONE);
    }
}
