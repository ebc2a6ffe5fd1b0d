/*
 * Hosts a pattern lock view and an indicator for setting a pattern password. The drawing logic
 * lives in PatternSetupListener, which gets this activity and starts with setupDone false. The
 * public view fields are how the listener can reach the views. ActiviyResult starts this screen
 * and returns the "password_str" extra on RESULT_OK.
 */
package com.peldefen.keybox.subact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.AppGlobals;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.databinding.ActPtnpwdTwiceBinding;

import java.util.ArrayList;

import app.patternlock.PatternSetupListener;

public class PtnPasswordTwiceActivity extends CommToolbarActivity<ActPtnpwdTwiceBinding> {

    public PatternIndicatorView indicatorView;
    public PatternLockerView patternLocker;
    public TextView tipView;
    /**
     * A raw list that this class never assigns, so it stays null unless the listener sets it.
     */
    public ArrayList pwdSteps;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the pattern view is shown, so the pattern being drawn is not captured in
        // screenshots.
        AppGlobals.disableScreenshots(this);

        setTitle("图案密码");

        tipView =mBind.messageView;
        indicatorView =mBind.patternIndicator;
        patternLocker =mBind.patternView;

        PatternSetupListener listener = new PatternSetupListener();
        // The activity and the setupDone flag are set before the listener is attached, so its
        // first callback already has them.
        listener.activity =this;
        listener.setupDone = false;
        patternLocker.setOnPatternChangedListener(listener);
    }

    public static class ActiviyResult extends ActivityResultContract<Void, String> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void in) {
            return new Intent(context, PtnPasswordTwiceActivity.class);
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            return intent != null && resultCode == Activity.RESULT_OK ?
                    intent.getStringExtra("password_str") : null;
        }
    }
}
