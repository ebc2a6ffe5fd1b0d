/*
 * Shows a dialog with a single edit field that starts out filled with the given text and shows a
 * hint. OK goes to the listener through ClickEventAdapter, which can read the entry via getText.
 */
package me.xqs.framework.base.dlgs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.widget.EditText;

import me.xqs.framework.R;
import me.xqs.framework.base.BaseDlgfrg;

public class PromptDlgfrg extends BaseDlgfrg {

    protected static final String EXTRA_HINT = "DLG_HINT";

    private EditText mEt;

    OnDlgOkListener mListener;

    /**
     * msg is stored under DLG_MSG but becomes the initial text of the field rather than a dialog
     * message.
     */
    public static PromptDlgfrg newInstance(String title, String msg, String hint, OnDlgOkListener listener) {
        Bundle b = new Bundle();
        b.putString("DLG_TITLE", title);
        b.putString("DLG_MSG", msg);
        b.putString(EXTRA_HINT, hint);
        PromptDlgfrg frg = new PromptDlgfrg();
        frg.setArguments(b);
        frg.mListener = listener;
        return frg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new field is made each time the dialog is built, so text typed earlier is not carried
        // into a rebuilt dialog.
        mEt = new AppCompatEditText(getContext());
        Bundle args = getArguments();
        String title = args.getString("DLG_TITLE");
        String msg = args.getString("DLG_MSG");
        String hint = args.getString(EXTRA_HINT);
        mEt.setText(msg);
        mEt.setHint(hint);
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(mEt)
                .setPositiveButton(R.string.ok, new ClickEventAdapter(this, mListener))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Valid only after onCreateDialog has created mEt; before that, mEt is still null.
     */
    public String getText() {
        return mEt.getText().toString();
    }

}
