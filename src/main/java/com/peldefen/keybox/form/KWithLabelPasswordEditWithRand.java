/*
 * A labelled password field with a button that fills it with a generated password. A short click
 * on the button asks the stored RandPassGenerator for a password, writes it into the field and
 * shakes the field. If no generator is stored yet, the click falls through to the long-click path.
 * That path launches ConfRandpassActivity through activityResult with the current config and
 * subscribes a CallbackDispatcher built with code 12 and this view. activityResult must be
 * assigned by the owner before the button is used, since onLongClick dereferences it.
 */
package com.peldefen.keybox.form;

import io.reactivex.internal.functions.Functions;
import me.jzn.framework.utils.RxUtil;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.dispatch.CallbackDispatcher;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormPasswordEditWithRandBinding;
import com.peldefen.keybox.randpass.activities.ConfRandpassActivity;
import com.peldefen.keybox.randpass.RandPassGenerator;


import me.jzn.framework.view.DrawableTextView;
import me.jzn.frwext.rx.RxActivityResult;

import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 带随机密码按钮的密码输入框
 */
public class KWithLabelPasswordEditWithRand extends BaseWithLabel implements View.OnClickListener, View.OnLongClickListener{
    public final FormPasswordEditWithRandBinding binding;
    /**
     * Null until a configuration is supplied; while null, the button opens the configuration
     * screen instead of generating.
     */
    public RandPassGenerator randPassConfig;
    public RxActivityResult activityResult;

    /**
     * Serialises the generator with toJson, or returns null when none is set.
     */
    public String getRandPassConfig() {
        if (randPassConfig == null) return null;
        return randPassConfig.toJson();
    }

    public KWithLabelPasswordEditWithRand(Context context) {
        super(context);
        binding = FormPasswordEditWithRandBinding.inflate(LayoutInflater.from(context), this, true);
        DrawableTextView randBtn = binding.btnRand;
        randBtn.setOnClickListener(this);
        randBtn.setOnLongClickListener(this);
    }

    public KWithLabelPasswordEditWithRand(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = FormPasswordEditWithRandBinding.inflate(LayoutInflater.from(context), this, true);
        DrawableTextView randBtn = binding.btnRand;
        randBtn.setOnClickListener(this);
        randBtn.setOnLongClickListener(this);

        KPasswordEditText editView = binding.passwordEdit;
        // Only the XML constructor forwards its attribute set to the inner input through
        // AppHelpers.applyEditAttrs. The plain constructor leaves the input as inflated.
        AppHelpers.applyEditAttrs(editView.getContext(), attrs, editView.input);
    }

    public void setShowIndicator(boolean showIndicator) {
        binding.passwordEdit.setShowIndicator(showIndicator);
    }

    public String getText() {
        // Passed through StrUtil.trim, so this can differ from the raw editor text.
        return StrUtil.trim(binding.passwordEdit.getText().toString());
    }

    @Override
    public final void onClick(View v) {
        DrawableTextView randButton = binding.btnRand;
        // Only the random button is handled here, even though any caller could pass another view.
        if (v == randButton) {
            if (randPassConfig == null) {
                // With no generator yet, the first click behaves like a long press and opens the
                // configuration screen.
                onLongClick(randButton);
            } else {
                String pass = randPassConfig.generate();
                this.binding.passwordEdit.setText(pass);
                // Shakes the field as visible feedback that its content was replaced.
                AppGlobals.shake(binding.passwordEdit);
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // randPassConfig may still be null here and is passed as is to launch.
        TmpDebugUtil.debug("snd randpassconf:{}", randPassConfig);
        // The activity result arrives through the CallbackDispatcher with code 12. Errors go to
        // RxUtil.DEF_ERROR_CONSUMER, and completion does nothing.
        activityResult.launch(randPassConfig, new ConfRandpassActivity.ActivityResult()).subscribe(
                new CallbackDispatcher(12, this),
                RxUtil.DEF_ERROR_CONSUMER,
                Functions.EMPTY_ACTION);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    public void setError(CharSequence error) {
        this.binding.passwordEdit.setError(error);
    }

    public void setError(@StringRes int resId) {
        this.binding.passwordEdit.setError(resId);
    }

}
