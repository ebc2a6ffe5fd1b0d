/*
 * Runs the launch screen: onCreate picks one of two splash layouts depending on whether an
 * encrypted VIP preference file yields a current VIP code. Only for the ad layout, it then starts
 * a once-a-second countdown whose values go to a SplashCallback. It always ends by calling
 * checkPrivacy, which does one of three things: shows the privacy dialog and stops, shows a piracy
 * warning, or runs SplashInitializer work on the main thread. enterApp is the exit. It reads
 * account and loginReady, which no code in this class assigns. It does nothing until loginReady is
 * true, then routes either to login or to the route hub with the account, and finishes the
 * activity.
 */
package com.peldefen.keybox.android.activities;

import prefs.EncryptedPrefs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.viewbinding.ViewBinding;

import app.util.AppUtils;
import util.CommonUtils;

import io.reactivex.Flowable;
import app.util2.RawResourceUtils;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActSplashBinding;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.ui.dlgs.PrivacyDialogue;
import com.peldefen.keybox.ui.views.DefaultSplashView;
import com.peldefen.keybox.ui.views.DefaultSplashViewWithAd;

import io.reactivex.Scheduler;

import app.loading.LifecycleBinder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.startup.SplashCallback;
import app.startup.SplashInitializer;
import app.imagecodec.MultiTask;
import app.auth.KeyManagerBase;
import app.log.ErrorReporter;
import app.keybox.util.SignatureChecker;
import listeners.ClickListener;
import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableIntervalRange;
import app.auth.AuthClient;
import com.trello.rxlifecycle3.LifecycleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.jzn.framework.baseui.activities.BaseSplashActivity;
import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.jzn.core.beans.Acc;

@OutOfSession
public class SplashActivity extends BaseSplashActivity<ActSplashBinding> implements View.OnClickListener {
    public static final Logger LOG = LoggerFactory.getLogger(SplashActivity.class);

    /**
     * Read by enterApp; when it is null there, the route hub is started without an account and the
     * splash screen finishes.
     */
    public Acc account;
    /**
     * Set to true only on the no-ad path, where no countdown is started.
     */
    public boolean countdownDisabled = false;
    /**
     * Gate for enterApp: while false, taps on the countdown label or the lock view have no effect.
     */
    public boolean loginReady = false;

    /**
     * Written by onCreate: false for the plain splash view and true for the ad view; the countdown
     * block below runs only when it is true.
     */
    public static boolean SHOW_AD = false;

    /**
     * Returns the given activity's mBind, typed only as the general ViewBinding interface.
     */
    public static ViewBinding getBinding(SplashActivity activity) {
        return activity.mBind;
    }

    @Override
    public void onClick(View v) {
        // The lock listener on the plain view and the countdown label on the ad view both route
        // here.
        enterApp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mkName = "keybox_mk_vip";
        // The VIP lookup runs only when this preference file already exists; otherwise
        // toDefaultView stays false and the ad layout is inflated.
        File file = me.jzn.alib.utils.AndrPathUtil.getPrefFile(mkName);
        boolean toDefaultView = false;
        if (file.exists()) {
            EncryptedPrefs pre = AppHelpers.openEncryptedPrefs(mkName);
            MultiTask task = new MultiTask(8, false);
            task.source = pre;
            // A null VIP code leaves toDefaultView false, so the ad layout is used.
            Object vipCode = task.currentVip();
            // VIP members get the plain splash view, everyone else the one with ads
            if (vipCode != null) toDefaultView = true;
        }
        if (toDefaultView) {
            // Inflating the stub puts the splash view into the hierarchy, so the findViewById
            // below only works after this call; both stubs are expected to yield a view with id
            // splash_view.
            mBind.splashStubDefault.inflate();
            View rootView = mBind.rootView.findViewById(R.id.splash_view);
            if (rootView != null) {
                DefaultSplashView v = (DefaultSplashView) rootView;
                v.setLockClickListener(this);
                // SHOW_AD is static, so every instance sees the value set by the latest onCreate.
                SHOW_AD = false;
            } else {
                // onCreate returns here, so neither the countdown nor checkPrivacy runs.
                ErrorReporter.report("rootView");
                return;
            }
        } else {
            mBind.splashStubDefaultWithAd.inflate();
            View rootView = mBind.rootView.findViewById(R.id.splash_view);
            if (rootView != null) {
                DefaultSplashViewWithAd v = (DefaultSplashViewWithAd) rootView;
                SHOW_AD = true;
            } else {
                ErrorReporter.report("rootView");
                return;
            }
        }
        // One value drives both the initial label text and the mapper that turns tick indexes into
        // remaining seconds.
        int maxCountdownSeconds = 5;
        if (!SHOW_AD) {
            countdownDisabled = true;//不广告的情况才不用倒计时
        } else {
            mBind.splashTick.setVisibility(View.VISIBLE);
            Resources res = RawResourceUtils.resources;
            mBind.splashTick.setText(AppUtils.appContext.getString(R.string.splash_tick, maxCountdownSeconds));
            // Tapping the countdown label calls onClick, so the wait can be skipped once
            // loginReady is true.
            AppHelpers.setClickListener(this, mBind.splashTick);
            Logger timerLog = LoggerFactory.getLogger(RxUtil.class);
            // ticks 0..5 once a second, bound to this activity's lifecycle
            long count = 6;
            // The transformer ends the interval stream when this activity is destroyed, so ticks
            // stop arriving after the screen is gone.
            LifecycleTransformer transformer = LifecycleBinder.bindUntilDestroy(this);
            long period = 1;
            Scheduler scheduler = Schedulers.computation();
            // count is the constant 6, so neither this guard nor the count == 0 branch is taken;
            // the interval-range branch is the one that runs.
            if (count < 0L) {
                com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("count >= 0 required but it was 6");
                return;
            }
            TimeUnit unit = TimeUnit.SECONDS;
            Flowable<Long> source;
            if (count == 0L) {
                ObjectHelper.requireNonNull(unit, "unit is null");
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                source = Flowable.<Long>empty().delay(0L, unit, scheduler);
            } else {
                ObjectHelper.requireNonNull(unit, "unit is null");
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // Both bounds are inclusive; the first emission comes after a zero delay, and
                // emissions run on the computation scheduler.
                source = new FlowableIntervalRange(0L, count - 1L, Math.max(0L, 0L), Math.max(0L, period), unit, scheduler);
            }
            Flowable<Long> bound = source.compose(transformer);
            // counts down 5..0, so SplashCallback enters the app on the last tick
            Function<Long, Long> mapper = tick -> maxCountdownSeconds - tick;
            // The mapping runs on the computation thread; observeOn then delivers each
            // remaining-seconds value to SplashCallback code 0 on the main thread.
            bound.map(mapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SplashCallback(this, 0));
        }
        checkPrivacy();
    }

    //展现隐私政策
    public final void checkPrivacy() {
        try {
            boolean showedPrivacy = false;
            // SHOW_PRIVACY false means the policy has not been accepted. In that case the dialog
            // is shown with ClickListener code 4, and the method returns before the signature
            // check and startup work.
            boolean privacyOk = AppHelpers.getMasterPrefs().getBoolean("SHOW_PRIVACY");
            if (!privacyOk) {
                PrivacyDialogue dlg = new PrivacyDialogue();
                ClickListener cb = new ClickListener(4, this);
                dlg.bindContent(cb);
                dlg.showSafely(this);
                showedPrivacy = true;
            }
            if (showedPrivacy) return;
        } catch (Throwable err) {
            AppUtils.getAppLogger().error("splash error!", err);
            showErrorDialog();
            return;
        }
        // When the check reports tampering, only a one-button warning handled by SplashCallback
        // code 3 is shown, and no initialization starts on this path.
        if (SignatureChecker.isSignatureTampered()) {
            Resources res = RawResourceUtils.resources;
            String title = AppUtils.appContext.getString(R.string.tips_title_piracy);
            String message = AppUtils.appContext.getString(R.string.tips_might_piarcy);
            SplashCallback cb = new SplashCallback(this, 3);
            Confirm1Dlgfrg dlg = new Confirm1Dlgfrg();
            dlg.callback = cb;
            dlg.autoDismiss = true;
            dlg.title = title;
            dlg.message = message;
            dlg.iconRes = 0;
            dlg.showSafely(this);
        } else {
            // SplashInitializer code 1 is the work run as a Completable on the main thread; code 0
            // receives completion and SplashCallback code 1 receives any error.
            RxUtil.createCompletableInMain(this, new SplashInitializer(this, 1))
                    .subscribe(new SplashInitializer(this, 0), new SplashCallback(this, 1));
        }
    }

    /**
     * OK goes to SplashCallback code 2, labelled as a jump to the feedback page, and cancel goes
     * to SplashInitializer code 2, labelled exit.
     */
    public final void showErrorDialog() {
        SplashInitializer cancelCallback = new SplashInitializer(this, 2);
        SplashCallback okCallback = new SplashCallback(this, 2);
        Confirm2Dlgfrg dlg = new Confirm2Dlgfrg();
        dlg.callback = okCallback;
        dlg.cancelCallback = cancelCallback;
        dlg.autoDismiss = true;
        dlg.title = "错误";
        dlg.message = "出错了！";
        dlg.iconRes = 0;
        dlg.okText = "跳转到反馈页面";
        dlg.cancelText = "退出";
        dlg.showSafely(this);
    }

    //进入主程序
    public final void enterApp() {
        if (!loginReady) return;
        Acc accInfo = account;
        // The route hub is started with a null account, which the debug text calls a jump to
        // login, and the splash screen is finished.
        if (accInfo == null) {
            TmpDebugUtil.debug("splash acc is null, jumptologin");
            CommonUtils.startRouteHub(null, this);
            finish();
            return;
        }
        AuthClient cl = new AuthClient(accInfo);
        // getSharedPreferences opens or creates the per-account keybox preference file before
        // navigation; its return value is not kept.
        String keyboxPrefsName = KeyManagerBase.buildKeyboxPrefsName(accInfo, false);
        AppUtils.appContext.getSharedPreferences(keyboxPrefsName, Context.MODE_PRIVATE);
        // With an empty name, throwIllegalArgument is called instead of starting the route hub,
        // and finish is skipped.
        if (keyboxPrefsName.length() != 0) {
            CommonUtils.startRouteHub(accInfo, this);
            finish();
        } else {
            com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("pref.name不能为空");
        }
    }
}
