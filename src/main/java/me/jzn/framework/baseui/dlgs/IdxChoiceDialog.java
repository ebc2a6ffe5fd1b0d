/*
 * Shows items as a tappable list in an AlertDialog, passing each tap and its item index to
 * itemListener, and gives the list a gray horizontal divider. The title comes from title2, not
 * from the inherited title field.
 */
package me.jzn.framework.baseui.dlgs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

public class IdxChoiceDialog extends AbsTitleDlgFrg {
    public String title2;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemListener;

    @SuppressWarnings("ConstantConditions")
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = this.createAlertBuilder().setTitle(this.title2)
                .setItems(this.items, this.itemListener)
                .create();
        ListView listView = dialog.getListView();
        Resources resources = RawResourceUtils.resources;
        // The divider drawable is loaded from the application context, not the fragment's context.
        Drawable drawable = ContextCompat.getDrawable(AppUtils.appContext, R.drawable.divider_h_gray);
        listView.setDivider(drawable);
        return dialog;
    }
}
