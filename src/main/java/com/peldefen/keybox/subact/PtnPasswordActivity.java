/*
 * Pattern-password screen. onCreate marks the window secure, sets the title, copies the three
 * pattern views from the binding into fields, and hands pattern changes to a PtnPasswordListener
 * built with this activity. ActiviyResult is the contract for launching this screen and reading
 * back the entered string.
 */
package com.peldefen.keybox.subact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.databinding.ActPtnpwdBinding;

import java.util.List;

import listener.PtnPasswordListener;

/**
 * 手势密码界面
 */
public class PtnPasswordActivity extends CommToolbarActivity<ActPtnpwdBinding> {

    public TextView hintText;
    public PatternIndicatorView indicator;
    public PatternLockerView patternLocker;

    public List patternList;

    public static class ActiviyResult extends ActivityResultContract<Void, String> {

        @Override
        public Intent createIntent(Context context, Void unused) {
            return new Intent(context, PtnPasswordActivity.class);
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            // Yields the "password_str" extra only for RESULT_OK with a returned intent. A cancel
            // or missing data gives null.
            return (resultCode == Activity.RESULT_OK && intent != null) ? intent.getStringExtra("password_str") : null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window content out of screenshots and the recent-apps thumbnail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setTitle("图案密码");

        hintText = mBind.hintText;
        indicator = mBind.patternIndicator;
        patternLocker = mBind.patternLocker;

        patternLocker.setOnPatternChangedListener(new PtnPasswordListener(this));
    }
}
