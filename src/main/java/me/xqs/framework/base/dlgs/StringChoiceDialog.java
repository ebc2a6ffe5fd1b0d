/*
 * Shows a titled list of strings and hands the tapped string itself, not its index, to an
 * OnDlgItemListener. Items and title come from the fragment arguments, and the listener lives in a
 * field set at creation.
 */
package me.xqs.framework.base.dlgs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.xqs.framework.base.BaseDlgfrg;

public class StringChoiceDialog extends BaseDlgfrg {

    /**
     * Declared with a raw type, while the factories accept OnDlgItemListener<CharSequence>.
     */
    protected OnDlgItemListener mListener;

    public static StringChoiceDialog newInstance(String dlgTitle, String[] items, OnDlgItemListener<CharSequence> listener) {
        return newInstance(StringChoiceDialog.class, dlgTitle, items, listener);
    }

    /**
     * Builds T reflectively, which needs an accessible no-argument constructor, and wraps any
     * failure in UnableToRunHereException.
     */
    public static <T extends StringChoiceDialog> T newInstance(Class<T> clazz, String dlgTitle, String[] items, OnDlgItemListener<CharSequence> listener) {
        try {
            Bundle b = new Bundle();
            b.putString("DLG_TITLE", dlgTitle);
            b.putStringArray("DLG_ITEMS", items);
            T frg = clazz.newInstance();
            frg.setArguments(b);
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
        // final so the click callback can look up the tapped text by index.
        final String[] items = args.getStringArray("DLG_ITEMS");
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, a tap only closes the list. For example, with items
                        // {"red","blue"} and a listener set, tapping the second row calls
                        // onDlgItem(this, "blue").
                        if (mListener != null) {
                            mListener.onDlgItem(StringChoiceDialog.this, items[which]);
                        }
                    }
                }).create();
    }


}
