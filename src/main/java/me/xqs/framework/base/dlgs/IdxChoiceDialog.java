/*
 * Shows a titled list of strings and reports the tapped item's index to a plain
 * DialogInterface.OnClickListener. The title and items travel in the fragment arguments, and the
 * listener lives in a field set at creation.
 */
package me.xqs.framework.base.dlgs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import me.xqs.alib.utils.CtxUtil;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.xqs.framework.R;
import me.xqs.framework.base.BaseDlgfrg;

public class IdxChoiceDialog extends BaseDlgfrg {

    protected DialogInterface.OnClickListener mListener;

    public static IdxChoiceDialog newInstance(String dlgTitle, String[] items, DialogInterface.OnClickListener listener) {
        return newInstance(IdxChoiceDialog.class, dlgTitle, items, listener);
    }

    /**
     * Subclasses are built by reflection, so T needs an accessible no-argument constructor. Any
     * failure while building it is rethrown wrapped in UnableToRunHereException.
     */
    public static <T extends IdxChoiceDialog> T newInstance(Class<T> clazz, String dlgTitle, String[] items, DialogInterface.OnClickListener listener) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("DLG_TITLE", dlgTitle);
            bundle.putStringArray("DLG_ITEMS", items);
            T frg = clazz.newInstance();
            frg.setArguments(bundle);
            frg.mListener = listener;
            return frg;
        } catch (Exception e) {
            throw new UnableToRunHereException(e);
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("DLG_TITLE");
        String[] items = args.getStringArray("DLG_ITEMS");
        AlertDialog dlg = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(items, mListener)
                .create();
        // The list view exists only after create(), so the divider is set at this point rather
        // than on the builder.
        dlg.getListView().setDivider(CtxUtil.getDrawable(R.drawable.divider_h_gray));
        return dlg;
    }


}
