/*
 * Shows mnemonic words as one space-joined text in which each word carries its own HelpWordSpan,
 * so a tap can act on that word alone. setData builds the spanned text and places it in a newly
 * inflated text view. The constructors fill in sample words only in the layout editor.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.actions.HelpWordSpan;
import app.util.AppUtils;

import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormMnemonicsDispItemBinding;

/**
 * 展示型:助记词
 *
 * @deprecated
 */
@Deprecated
public class KMnemonicsDispWithLabel extends BaseWithLabel {

    public KMnemonicsDispWithLabel(Context context) {
        super(context);
        AppUtils.initIfEditMode(this);
        if (isInEditMode()) {
            setData(new String[]{"aaa", "bbb"});
        }
    }

    public KMnemonicsDispWithLabel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppUtils.initIfEditMode(this);
        if (isInEditMode()) {
            setData(new String[]{"aaa", "bbb"});
        }
    }

    public void setData(String[] mnemonics) {
        // Span offsets follow the join. For {"aaa", "bbb"} the text is "aaa bbb" and the spans
        // cover 0–3 and 4–7, because each step skips the word plus one separator.
        String words = TextUtils.join(" ", mnemonics);
        SpannableString ss = new SpannableString(words);
        int start = 0;
        for (String mne : mnemonics) {
            ss.setSpan(new HelpWordSpan(mne), start, start + mne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += (mne.length() + 1);
        }

        // Each call inflates and attaches a new text view rather than reusing one.
        LayoutInflater lf = LayoutInflater.from(getContext());
        FormMnemonicsDispItemBinding binding = FormMnemonicsDispItemBinding.inflate(lf, this, true);
        TextView textView = binding.rootView;
        // LinkMovementMethod lets spans in the text receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss);
    }
}
