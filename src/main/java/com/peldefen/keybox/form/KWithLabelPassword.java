/*
 * A labelled password field that inflates a password editor and a copy button into itself and
 * exposes the editor's text as form data. Both constructors inflate the same binding and send
 * copy-button clicks to an ActionClickListener built with code 0 and this view. Only the XML
 * constructor also reads styled attributes to set editability, copy-button visibility and the
 * hint. setData and getData pass straight through to the editor's text.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.data.DataSink;
import app.ui.actions.ActionClickListener;
import app.ui.actions.StyleableAttrs;

import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormPasswordBinding;

public class KWithLabelPassword extends BaseWithLabel implements DataSink {
    /**
     * The inner editor; setData, getData, setError and setShowIndicator all delegate to it.
     */
    public final KPasswordEditText editText;
    public final TextView copyView;

    public KWithLabelPassword(Context context) {
        super(context);
        FormPasswordBinding binding = FormPasswordBinding.inflate(
                LayoutInflater.from(context), this, true);
        editText = binding.passwordEdit;
        copyView = binding.copy.rootView;
        copyView.setOnClickListener(new ActionClickListener(0, this));
    }

    public KWithLabelPassword(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FormPasswordBinding binding = FormPasswordBinding.inflate(
                LayoutInflater.from(context), this, true);
        editText = binding.passwordEdit;
        copyView = binding.copy.rootView;
        copyView.setOnClickListener(new ActionClickListener(0, this));

        // Indices are read from StyleableAttrs.layoutAttrs: 4 as editability and 8 as copy
        // visibility, both defaulting to true, and 3 as the hint. A bare XML tag therefore gives
        // an editable field with the copy button shown.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
        boolean editEnabled = ta.getBoolean(4, true);
        boolean enableCopy = ta.getBoolean(8, true);
        String hint = ta.getString(3);
        // Recycled right after the last read; only the extracted values are used from here on.
        ta.recycle();

        editText.setEditable(editEnabled);
        setEnableCopy(enableCopy);
        // A null hint leaves whatever hint the inflated layout already set.
        if (hint != null) {
            editText.setHint(hint);
        }
    }

    public void setEnableCopy(boolean enableCopy) {
        // GONE rather than INVISIBLE, so a hidden copy button takes no room in the layout.
        int visibility = enableCopy ? View.VISIBLE : View.GONE;
        copyView.setVisibility(visibility);
    }

    public void setShowIndicator(boolean showIndicator) {
        editText.setShowIndicator(showIndicator);
    }

    @Override
    public void setData(Object obj) {
        // Non-CharSequence input throws ClassCastException at this cast.
        setData((CharSequence) obj);
    }

    public void setData(CharSequence data) {
        editText.setText(data);
    }

    public String getData() {
        // Returns the editor text untrimmed, unlike getText in the random-password field.
        return editText.getText().toString();
    }

    public void setError(CharSequence error) {
        editText.setError(error);
    }

    public void setError(@StringRes int resId) {
        editText.setError(resId);
    }

}
