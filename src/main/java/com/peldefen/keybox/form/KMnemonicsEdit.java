/*
 * Provides one numbered mnemonic entry row: a sequence label beside a text field, both inflated
 * from a layout into this horizontal container. The caller sets the number with setSeq and fills
 * or reads the word with setText and getText. getText trims what was typed.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;
import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import me.jzn.core.utils.StrUtil;

/**
 * 助记词
 */
public class KMnemonicsEdit extends LinearLayout {
    public TextView seqView;
    public EditText contentView;

    public KMnemonicsEdit(Context context) {
        super(context);
        initView(context);
    }

    public KMnemonicsEdit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        AppUtils.initIfEditMode(this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);

        // Inflating attaches the layout's views directly to this top-aligned container.
        LayoutInflater.from(context).inflate(R.layout.form_mnemonics_edit, this);
        // missingId tracks the lookup in progress, so the failure report names the first view not
        // found. Both fields are set only when both views exist; otherwise they stay null.
        int missingId = R.id.mne_content;
        EditText content = (EditText) ViewBindings.findChildViewById(this, R.id.mne_content);
        if (content != null) {
            missingId = R.id.mne_seq;
            TextView seq = (TextView) ViewBindings.findChildViewById(this, R.id.mne_seq);
            if (seq != null) {
                seqView = seq;
                contentView = content;
                return;
            }
        }
        ErrorReporter.fail("Missing required view with ID: " + getResources().getResourceName(missingId));
    }

    public String getText() {
        // Surrounding whitespace is trimmed, so "  abandon " returns "abandon".
        String seed = contentView.getText().toString();
        return StrUtil.trim(seed);
    }

    // single digits get a leading space so the numbers line up
    public void setSeq(int seq) {
        // For 7 the label is " 7", and for 12 it is "12". Any value below 10, including a negative
        // one, gets the space.
        if (seq < 10) {
            seqView.setText(" " + seq);
        } else {
            seqView.setText(Integer.toString(seq));
        }
    }

    public void setText(CharSequence data) {
        contentView.setText(data);
    }
}
