/*
 * Wraps one DrawableTextView for text and another for an error message, inflated from
 * view_textview_with_error into a vertical layout. Constructors that receive attributes call
 * initView first and then applyAttributes, which needs binding. Text, drawable and padding calls
 * go to the text view. Padding changes are copied to the error view (textViewExtra) with top and
 * bottom forced to 0, so the message lines up with the text. A null or empty error hides the error
 * view.
 */
package com.peldefen.keybox.lib.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.ViewTextviewWithErrorBinding;

import attrs.ViewAttrs;

import me.jzn.framework.view.DrawableTextView;

import app.log.ErrorReporter;

import me.jzn.core.utils.StrUtil;

/** 自带错误信息提示的文本框 */
public class TextViewWithError extends LinearLayout{
    public ViewTextviewWithErrorBinding binding;

    public TextViewWithError(Context context) {
        super(context);
        initView(context);
    }

    public TextViewWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(context, attrs);
    }

    public TextViewWithError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        AppHelpers.applyTextAttrs(context, binding.textView, attrs);
        AppHelpers.applyDrawableAttrs(context, attrs, binding.textView);

        //设置error的padding，使其和文本框一致
        int left = binding.textView.getPaddingLeft();
        int right = binding.textView.getPaddingRight();
        // Only start and end padding are copied, so an error message uses the same horizontal
        // insets as the text.
        binding.textViewExtra.setPaddingRelative(left, 0, right, 0);

        //设置初始的错误信息提示
        TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.TEXT_VIEW_WITH_ERROR);
        // Index 0 is the first attribute in ViewAttrs.TEXT_VIEW_WITH_ERROR; when it is not set,
        // getString returns null and setError hides the error view.
        String error = a.getString(0);
        a.recycle();
        setError(error);
    }

    public final void initView(Context context) {
        AppUtils.initIfEditMode(this);
        super.setOrientation( LinearLayout.VERTICAL);
        // The super call is needed because the overridden setPadding forwards to binding, which is
        // still null at this point.
        super.setPadding(0,0,0,0);
        LayoutInflater.from(context).inflate(R.layout.view_textview_with_error, this);
        int missingId = R.id.text_error;
        DrawableTextView textError = ViewBindings.findChildViewById(this, R.id.text_error);
        if (textError != null) {
            missingId = R.id.textview;
            DrawableTextView textview = ViewBindings.findChildViewById(this, R.id.textview);
            if (textview != null) {
                binding = new ViewTextviewWithErrorBinding(this, textError, textview);
                return;
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public Drawable[] getCompoundDrawablesRelative() {
        return binding.textView.getCompoundDrawablesRelative();
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom){
        // This layout's own padding stays unchanged; the error view takes start and end but keeps
        // zero vertical padding.
        binding.textView.setPaddingRelative(start, top, end, bottom);
        binding.textViewExtra.setPaddingRelative(start, 0, end, 0);
    }

    @Override
    public final void setPadding(int start, int top, int end, int bottom){
        binding.textView.setPadding(start, top, end, bottom);
        binding.textViewExtra.setPadding(start, 0, end, 0);
    }

    public void setCompoundDrawableTintList(@Nullable ColorStateList tint) {
        // TextView has no setCompoundDrawableTintList below API 23, so the left drawable (index 0)
        // is wrapped and tinted with SRC_IN and set back as the start drawable, and the other
        // three are restored unchanged.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            Drawable[] ds = binding.textView.getCompoundDrawables();
            Drawable dr = ds[0];
            if (dr != null) {
                dr = DrawableCompat.wrap(dr);
                DrawableCompat.setTintList(dr, tint);
                DrawableCompat.setTintMode(dr, PorterDuff.Mode.SRC_IN);
                dr = dr.mutate();
            }
            binding.textView.setCompoundDrawablesRelative(dr, ds[1], ds[2], ds[3]);
        }else{
            binding.textView.setCompoundDrawableTintList(tint);
        }
    }

    public void setText(CharSequence v){
        binding.textView.setText(v);
    }

    public CharSequence getText() {
        return binding.textView.getText();
    }

    /** 设置错误信息 */
    public void setError(@StringRes int val){
        // Resource ids are positive, so 0 or any value below 1 clears the message and hides it.
        if(val < 1){
            binding.textViewExtra.setText(null);
            binding.textViewExtra.setVisibility(GONE);
        }else{
            binding.textViewExtra.setText(val);
            binding.textViewExtra.setVisibility(VISIBLE);
        }
    }

    public void setError(String val){
        if(val == null || val.length() ==0 ){
            binding.textViewExtra.setText(null);
            binding.textViewExtra.setVisibility(GONE);
        }else{
            binding.textViewExtra.setText(val);
            binding.textViewExtra.setVisibility(VISIBLE);
        }
    }

    public String getError(){
        return StrUtil.trim(binding.textViewExtra.getText());
    }
}
