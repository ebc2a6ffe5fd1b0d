/*
 * Password field that rates the typed password and shows the rating as colored helper text under
 * the field. Each constructor first puts a tinted lock icon in the field's leading drawable slot.
 * The attribute-based constructors then register this view as a text watcher unless the attribute
 * at index 7 of StyleableAttrs.layoutAttrs is false, and all constructors finish by adding an
 * error-clearing watcher. Strength messages and warnings share the same helper text, so whichever
 * of showStrength or setWarn runs last decides what is shown.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.ui.view.EditTextPassword;


import app.auth2.PasswordChecker;

import app.util2.RawResourceUtils;

import strength.PasswordStrength;

import app.ui.actions.ErrorClearingWatcher;
import app.ui.actions.StyleableAttrs;

import app.util.AppUtils;
import me.xqs.alib.utils.PixUtil;

/**
 * 密码输入框
 */
public class KPasswordEditTextX extends EditTextPassword implements TextWatcher {

    public KPasswordEditTextX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLockIcon(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
        // Defaults to true, so the strength display stays on unless the layout explicitly turns it
        // off.
        boolean passwordLevel = ta.getBoolean(7, true);
        ta.recycle();
        if(passwordLevel)
            editText.addTextChangedListener(this);
        addErrorWatcher();
    }

    public KPasswordEditTextX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLockIcon(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
        boolean passwordLevel = ta.getBoolean(7, true);
        ta.recycle();
        if(passwordLevel)
            editText.addTextChangedListener(this);
        addErrorWatcher();
    }

    /**
     * Built from code without attributes, so no strength watcher is attached here.
     */
    public KPasswordEditTextX(Context context) {
        super(context);
        initLockIcon(context);
        addErrorWatcher();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Level 1 and 2 use the low color, 3 the mid color and 4 the high color; any other level
     * leaves the current helper text as it was. Empty text skips the checker and clears the helper
     * text through setWarn(null).
     */
    @Override
    public final void afterTextChanged(final Editable editable) {
        // Skips the checker inside the layout editor preview.
        if(isInEditMode())
            return;
        final String str = editable.toString();
        PasswordStrength strength = editable.length() == 0 ? null : PasswordChecker.checkStrength(str);
        //没有可评估的内容时清空帮助文本
        if(strength == null) {
            setWarn(null);
            return;
        }
        if(strength.level == 1)
            showStrength(strength, R.string.lvl_blank, R.color.pwd_strength_low);
        else if(strength.level == 2)
            showStrength(strength, R.string.lvl_low, R.color.pwd_strength_low);
        else if(strength.level == 3)
            showStrength(strength, R.string.lvl_mid, R.color.pwd_strength_mid);
        else if(strength.level == 4)
            showStrength(strength, R.string.lvl_high, R.color.pwd_strength_high);
    }

    /**
     * The watcher is added only if errors are enabled when this runs; constructors call it after
     * the superclass has applied its attributes.
     */
    public final void addErrorWatcher() {
        if(this.isErrorEnabled()) {
            ErrorClearingWatcher errorClearingWatcher = new ErrorClearingWatcher(this);
            editText.addTextChangedListener(errorClearingWatcher);
        }
    }

    /**
     * Only the first of the four compound drawable slots is replaced; the other three are read
     * back and passed through unchanged.
     */
    public final void initLockIcon(Context context) {
        int scrPad = PixUtil.dp2px(5.0F);
        Drawable[] drawables = editText.getCompoundDrawables();
        //确保RawResourceUtils已初始化
        Resources resources = RawResourceUtils.resources;
        Drawable draL = ContextCompat.getDrawable(AppUtils.appContext, R.drawable.i_lock);
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(draL, drawables[1], drawables[2], drawables[3]);
        editText.setCompoundDrawablePadding(scrPad);
        setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.this_blue)));
    }

    /**
     * The text is the level label, plus ":" and the detail when there is one, e.g. label "low"
     * with explain "short" gives "low:short".
     */
    public final void showStrength(PasswordStrength strength, int strId, int color_id) {
        Resources resources = RawResourceUtils.resources;
        String strLvl = AppUtils.appContext.getString(strId);
        // An explain that is not a String throws ClassCastException here.
        String oldStr = strength.explain;
        if(oldStr != null)
            strLvl += ":" + oldStr;
        // A ColorStateList with one empty state set matches every state, so the helper text takes
        // this single color whatever the view's state.
        final int strengthColor = ContextCompat.getColor(AppUtils.appContext, color_id);
        setHelperText(null);
        setHelperText(strLvl);
        if(strLvl != null)
            setHelperTextColor(new ColorStateList(new int[][] { new int[] {} }, new int[] { strengthColor }));
    }

    /**
     * Resolves the string through the application context, then delegates to the CharSequence
     * overload.
     */
    @Override
    public void setError(@StringRes int resId) {
        Resources resources = RawResourceUtils.resources;
        setError(AppUtils.appContext.getString(resId));
    }

    /**
     * 设置警告
     * @param text 如果为null，则清空
     */
    @Override
    public void setWarn(CharSequence text) {
        Resources resources = RawResourceUtils.resources;
        final int wrnColor = ContextCompat.getColor(AppUtils.appContext, R.color.error);
        setHelperText(null);
        setHelperText(text);
        // The color is applied only for non-null text, so clearing leaves the previous color
        // setting in place.
        if(text != null)
            setHelperTextColor(new ColorStateList(new int[][] { new int[] {} }, new int[] { wrnColor }));
    }

    @Override
    public void setWarn(@StringRes int resId) {
        Resources resources = RawResourceUtils.resources;
        setWarn(AppUtils.appContext.getString(resId));
    }
}
