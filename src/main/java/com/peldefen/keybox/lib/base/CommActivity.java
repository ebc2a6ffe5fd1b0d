/*
 * Base activity for the app's screens, adding session upkeep, crash-recreation handling and
 * event-bus handling to BaseActivity. Unless the class carries OutOfSession, each resume and each
 * touch refreshes the session's expiry, and resume failures are handed to ErrorUtil. Saving state
 * always marks the bundle, so a recreation from saved state is treated as a crash: the app either
 * restarts from its launch intent or closes. Bus events are delivered on the main thread; they
 * close the screen on exit or session timeout, or show a piracy warning dialog.
 */
package com.peldefen.keybox.lib.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewbinding.ViewBinding;

import app.error.ContextException;
import com.peldefen.keybox.lib.bus.ExitEvent;
import com.peldefen.keybox.lib.bus.SessionTimeoutEvent;
import com.peldefen.keybox.lib.bus.PiracyEvent;
import app.data.entity.AppFacade;
import me.jzn.framework.interfaces.BusEvent;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.func.session.SessionManager;
import app.keybox.util.LoginHelper;
import app.util.AppUtils;
import util.CommonUtils;
import app.util2.RawResourceUtils;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;
import me.jzn.framework.baseui.feature.BusRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CommActivity<T extends ViewBinding> extends BaseActivity<T> {
    /**
     * Shared by all subclasses; handleCrash uses it for its debug-only warning.
     */
    public static final Logger logger=LoggerFactory.getLogger(CommActivity.class);
    static {
        // Runs once, when the class loads, before any subclass inflates a layout, so vector
        // drawables can be loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * True when the concrete class, or a superclass, since the annotation is inherited, carries
     * OutOfSession.
     */
    public boolean outOfSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a crash recreation the screen is already being closed or replaced, so it is not
        // registered on the bus and outOfSession stays false.
        if(savedInstanceState != null && handleCrash(savedInstanceState)) {
            return;
        }
        outOfSession = this.getClass().getAnnotation(OutOfSession.class) != null;
        // Registers this activity so that onBusEvent receives posted events.
        BusRegistrar.registerSubscribers(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch data, not the
        // one that first created the activity.
        setIntent(intent);
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Second check for the case where the crash flag was not consumed in onCreate; once
        // onCreate has removed it, this call returns false.
        handleCrash(savedInstanceState);
    }
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Put before the super call and on every save, so any bundle that comes back later marks a
        // recreation that handleCrash treats as a crash.
        outState.putBoolean(EXTRA_CRASH,true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // A null session manager counts as a timeout. Timeouts go to ErrorUtil, while any other
        // failure is only logged and the resume continues.
        if(!outOfSession){
            try {
                SessionManager sessionManager = AppGlobals.requireSessionManager(this);
                if(sessionManager != null){
                    sessionManager.updateExpired();
                }else{
                    ErrorUtil.processError(new SessionTimeoutExeption());
                }
            } catch (SessionTimeoutExeption e) {
                ErrorUtil.processError(e);
            } catch (Throwable throwable) {
                AppUtils.getAppLogger().error("update sesson error:",throwable);
            }
        }
        super.onResume();
    }

    @Override
    public final void showTips(CharSequence txt) {
        showAlert(txt, false);
    }
    @Override
    public final void showTips(int tip) {
        showAlert(tip, false, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, down, move or up, pushes the session expiry forward, so an active user is
        // not timed out.
        if(!outOfSession){
            checkSession();
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Unlike onResume, a timeout is ignored here and a null manager does nothing. Only a
     * ContextException goes to ErrorUtil.
     */
    public final void checkSession() {
        try {
            SessionManager sessionManager = AppGlobals.requireSessionManager(this);
            if(sessionManager != null){
                sessionManager.updateExpired();
            }
        } catch (ContextException e) {
            ErrorUtil.processError(e);
        } catch (SessionTimeoutExeption e) {
        } catch (Throwable throwable) {
            AppUtils.getAppLogger().error("update sesson error:",throwable);
        }
    }

    /**
     * Delivered on the main thread because the handlers finish the activity or show a dialog.
     */
    @Subscribe(threadType = NYThread.MAIN)
    public void onBusEvent(BusEvent evet) {
        // An exit event closes every registered screen, including those marked OutOfSession.
        if(evet instanceof ExitEvent){
            finish();
            return;
        }
        if(evet instanceof SessionTimeoutEvent){
            // On a session timeout, screens that need a session hand over to the route hub and
            // close; OutOfSession screens stay open.
            if(!outOfSession){
                CommonUtils.startRouteHub(null,this);
                finish();
            }
        }else if(evet instanceof PiracyEvent){
            Resources resources = RawResourceUtils.resources;
            String title= AppUtils.appContext.getString(R.string.tips_title_piracy);
            String tips=AppUtils.appContext.getString(R.string.tips_might_piarcy);
            Confirm1Dlgfrg dlgfrg=new Confirm1Dlgfrg();
            // The dialog's callback is an AppFacade built with code 24, and the dialog can be
            // cancelled.
            dlgfrg.callback=new AppFacade(24);
            dlgfrg.setCancelable(true);
            dlgfrg.title = title;
            dlgfrg.message = tips;
            dlgfrg.gravity =Gravity.NO_GRAVITY;
            // Shown through showSafely with this activity as host.
            dlgfrg.showSafely(this);
        }
    }
    /**
     * Bundle key written by onSaveInstanceState and read by handleCrash.
     */
    private static final String EXTRA_CRASH = "EXTRA_CRASH";
    /** Returns true when the activity is being recreated after a crash and has been redirected or closed. */
    public final boolean handleCrash(Bundle savedInstanceState) {
        // Any state passed here may come from a crash, so debug builds log it even when no crash
        // flag is set.
        if(me.jzn.alib.ALib.isDebug()){
            String clazz=getClass().getSimpleName();
            logger.error("!!!!!activity[{}] might recreate from CRASH:{}",clazz,savedInstanceState);
        }
        boolean crash = savedInstanceState.getBoolean(EXTRA_CRASH);
        if(crash) {
            // Removing the flag makes a second call with the same bundle, such as the one from
            // onRestoreInstanceState, return false.
            savedInstanceState.remove(EXTRA_CRASH);
            // The global restartAfterCrash setting picks the path: when it is off the context is
            // closed through LoginHelper; when it is on the launch screen is started and this one
            // finishes.
            if(!com.bumptech.glide.AppHelpers.restartAfterCrash){
                AppUtils.getAppLogger().error("CRASH to Recreate,exit!:{}",getClass().getSimpleName());
                LoginHelper.closeContext(this);
            }else{
                AppUtils.getAppLogger().error("CRASH to Recreate,go splash!:{}",this.getClass().getSimpleName());
                startActivity(app.util2.AppUtils.getLaunchIntent(this));
                finish();
            }
        }
        return crash;
    }
}
