/*
 * Handles the splash screen's countdown ticks, startup errors and dialog confirmations, with the
 * type given at construction choosing the branch. As a Consumer, type 0 shows the remaining count
 * and enters the app when it reaches zero, and any other type treats the value as a Throwable. As
 * a ConfirmCallback, type 2 opens the feedback screen and every other type closes the context
 * through LoginHelper.
 */
package app.startup;



import app.util.AppUtils;
import io.reactivex.functions.Consumer;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import android.content.res.Resources;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.SplashActivity;
import com.peldefen.keybox.android.activities.comm.FeedbackActivity;
import com.peldefen.keybox.databinding.ActSplashBinding;
import com.peldefen.keybox.ui.dlgs.SplashConfirm3Dlg;

import me.jzn.framework.baseui.ConfirmCallback;

import org.slf4j.Logger;

import prefs.MasterKeyChangedException;

import app.keybox.util.LoginHelper;

import app.util2.RawResourceUtils;

public final class SplashCallback implements Consumer, ConfirmCallback {
    public final int type;
    public final SplashActivity activity;

    public SplashCallback(SplashActivity splashActivity, int i) {
        this.type = i;
        this.activity = splashActivity;
    }

    @Override // app.functional.Consumer
    public void accept(Object obj) {
        int i = this.type;
        SplashActivity splashActivity = this.activity;
        switch (i) {
            case 0:
                Long l = (Long) obj;
                Object[] formatArgs = {l};
                Resources resources = RawResourceUtils.resources;
                String tickText = AppUtils.app.getString(R.string.splash_tick, formatArgs);
                ((ActSplashBinding) SplashActivity.getBinding(splashActivity)).splashTick.setText(tickText);
                // Only a tick of exactly 0 goes on: ticks 3, 2 and 1 update the text and return,
                // and 0 sets countdownDisabled first, then enters the app.
                if (l.longValue() != 0) {
                    return;
                }
                splashActivity.countdownDisabled = true;
                splashActivity.enterApp();
                return;
            default:
                Throwable th = (Throwable) obj;
                // Every error is logged first. A MasterKeyChangedException, direct or wrapped
                // once, gets its own confirm dialog, and anything else falls through to the
                // generic error dialog, including a wrapper with a null cause.
                AppUtils.getAppLogger().error("splash error!", th);
                if (th instanceof ShouldNotRunHereException) {
                    // An ShouldNotRunHereException is unwrapped one level so a wrapped
                    // MasterKeyChangedException is still recognised. The cause may be null.
                    th = th.getCause();
                }
                if (th != null && th instanceof MasterKeyChangedException) {
                    new SplashConfirm3Dlg().showSafely(splashActivity);
                    return;
                } else {
                    Logger logger = SplashActivity.LOG;
                    splashActivity.showErrorDialog();
                    return;
                }
        }
    }

    @Override // me.jzn.framework.baseui.ConfirmCallback
    public void onConfirmed() {
        int i = this.type;
        SplashActivity splashActivity = this.activity;
        switch (i) {
            case 2:
                com.bumptech.glide.AppHelpers.openActivity(splashActivity, FeedbackActivity.class);
                return;
            default:
                LoginHelper.closeContext(splashActivity);
                return;
        }
    }
}
