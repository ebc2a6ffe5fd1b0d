/*
 * Screen where the user draws a pattern password, exposed to callers through an activity-result
 * contract. The drawn pattern is handled by an ActionDispatcher that is given this activity.
 */
package com.peldefen.keybox.lib.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.ActionDispatcher;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.peldefen.keybox.kblib.databinding.ActPtnPassSingleBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

public class PtnPasswordSingleActivity extends CommToolbarActivity<ActPtnPassSingleBinding> {
    /**
     * Both views are taken from the binding in onCreate and are null before it runs.
     */
    public PatternLockerView patternLocker;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图案登录密码");
        titleView = mBind.txtMsg;
        patternLocker = mBind.ptnView;
        // Pattern changes go to an ActionDispatcher built with code 9 and this activity.
        patternLocker.setOnPatternChangedListener(new ActionDispatcher(9, this));
    }

    /**
     * Launches the pattern screen and reads the result from the "RESULT_KEY" extra. The result
     * code is ignored, so a cancelled screen that returns no intent yields null.
     */
    public static class ActiviyResult extends ActivityResultContract<Void, String> {
        @Override
        @NonNull
        public final Intent createIntent(@NonNull Context context, Void input) {
            return new Intent(context, PtnPasswordSingleActivity.class);
        }

        @Override
        public final String parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return intent.getStringExtra("RESULT_KEY");
        }
    }
}
