/*
 * Labeled text input whose inner EditText (k_id_edit) comes from a single-line or multi-line
 * layout chosen in initView. The attribute constructor then reads text, hint, input type and text
 * size from StyleableAttrs.sizeAttrs and applies each only when present. Error and focus handling
 * go to the inner EditText.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.base.BaseWithLabel;

import app.auth2.LabelFocusListener;

import app.util2.RawResourceUtils;

import app.ui.actions.StyleableAttrs;

import app.util.AppUtils;

/**
 * 输入框.内部的 id是 k_id_edit
 */
public class KWithLabelEditText extends BaseWithLabel {
    public EditText editText;

    public KWithLabelEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the attributes below are applied, since they all go
        // to editText.
        initView(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.sizeAttrs);
        String text = ta.getString(1);
        String hint = ta.getString(2);
        int inputType = ta.getInt(4, -1);
        // The int pixel size is held in a float, with -1 marking it absent. COMPLEX_UNIT_PX keeps
        // it unscaled, so 36px stays 36px.
        float textSize = ta.getDimensionPixelSize(0, -1);
        ta.recycle();

        if(text != null)
            editText.setText(text);
        if(hint != null)
            editText.setHint(hint);
        if(inputType > -1)
            editText.setInputType(inputType);
        if(textSize!=-1) {//没有设置尺寸时不再触发resize
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public KWithLabelEditText(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * @param attrs 可以为null，默认为单行模式
     */
    public final void initView(Context context, @Nullable AttributeSet attrs) {
        // Multi-line only when the attribute at index 3 is explicitly false; null attrs keep
        // single line.
        boolean singleLine = true;
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.sizeAttrs);
            singleLine = ta.getBoolean(3, true);
            ta.recycle();
        }
        LayoutInflater.from(context)
                .inflate(singleLine? R.layout.form_input_edittext : R.layout.form_input_edittext_multiline, this, true);
        editText = findViewById(R.id.k_id_edit);
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setText(@StringRes int resId) {
        editText.setText(resId);
    }

    /**
     * Resolved through the application context instead of this view's context.
     */
    public void setError(@StringRes int resId) {
        //确保RawResourceUtils已初始化
        Resources resources = RawResourceUtils.resources;
        editText.setError(AppUtils.appContext.getString(resId));
    }

    public void setError(CharSequence error) {
        editText.setError(error);
    }

    /**
     * The listener is wrapped in LabelFocusListener with this view and set on the inner EditText,
     * so it fires on the field's focus changes rather than the row's; null removes it.
     */
    @Override
    public void setOnFocusChangeListener(@Nullable final OnFocusChangeListener l) {
        if(l == null) {
            editText.setOnFocusChangeListener(null);
            return;
        }
        editText.setOnFocusChangeListener(new LabelFocusListener(l, this));
    }
}
