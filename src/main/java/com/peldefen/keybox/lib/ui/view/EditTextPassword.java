/*
 * Password field built on the Material TextInputLayout. It inflates its own EditText, turns on the
 * show/hide password end icon and hides the floating hint. Text, compound drawables and their tint
 * pass through to that inner EditText. Errors and warnings use the layout's error and helper text,
 * with string ids resolved through the application context.
 */
package com.peldefen.keybox.lib.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.bumptech.glide.AppHelpers;
import com.google.android.material.textfield.TextInputLayout;
import com.peldefen.keybox.R;

/** 密码显示和隐藏按钮 */
public class EditTextPassword extends TextInputLayout {
    /**
     * Set by initView from getEditText(); all text and drawable calls go through it.
     */
    public EditText editText;

    public EditTextPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // initView must run first, since it sets the editText these helpers write to.
        AppHelpers.applyTextAttrs(context, editText, attrs);
        AppHelpers.applyEditAttrs(context, attrs, editText);
    }

    /**
     * With no attrs, the text and edit attributes are not applied.
     */
    public EditTextPassword(Context context) {
        super(context);
        initView(context);
    }

    public EditTextPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        AppHelpers.applyTextAttrs(context, editText, attrs);
        AppHelpers.applyEditAttrs(context, attrs, editText);
    }

    public final void initView(Context context) {
        AppUtils.initIfEditMode(this);
        LayoutInflater.from(context).inflate(R.layout.view_edittext_password, this);
        setHintEnabled(false);
        setEndIconMode(END_ICON_PASSWORD_TOGGLE);
        editText = this.getEditText();
    }

    public Drawable[] getCompoundDrawablesRelative() {
        return editText.getCompoundDrawablesRelative();
    }

    public void setCompoundDrawableTintList(@Nullable ColorStateList tint) {
        // Before API 23, EditText has no drawable tint list. So only the first drawable is
        // wrapped, tinted in SRC_IN mode and set back as the start drawable, while the other three
        // are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCompoundDrawableTintList(tint);
        } else {
            Drawable[] drawables = editText.getCompoundDrawables();
            Drawable drawable = drawables[0];
            if (drawable != null) {
                Drawable wrapped = DrawableCompat.wrap(drawable);
                DrawableCompat.setTintList(wrapped, tint);
                DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
                drawable = wrapped.mutate();
            }
            editText.setCompoundDrawablesRelative(drawable, drawables[1], drawables[2], drawables[3]);
        }
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setError(@StringRes int resId) {
        Resources res = RawResourceUtils.resources;
        // The message is looked up through the application context, not this view's context.
        super.setError(AppUtils.appContext.getString(resId));
    }

    public void setWarn(CharSequence warn) {
        Resources res = RawResourceUtils.resources;
        final int color = ContextCompat.getColor(AppUtils.appContext, R.color.error);
        // One empty state set matches every state, so the warning always uses the error colour.
        int[] colors = new int[]{color};
        setHelperText(null);
        setHelperText(warn);
        // A null warn leaves the helper text cleared and the colour unchanged.
        if (warn != null) {
            int[][] states = new int[][]{new int[]{}};
            ColorStateList csl = new ColorStateList(states, colors);
            setHelperTextColor(csl);
        }
    }

    public void setWarn(@StringRes int resId) {
        Resources res = RawResourceUtils.resources;
        setWarn(AppUtils.appContext.getString(resId));
    }
}
