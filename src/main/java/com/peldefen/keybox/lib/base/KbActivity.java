/*
 * Base activity that refreshes the login session on every touch and reacts to bus events for exit,
 * session timeout and suspected piracy. Session errors are handled inside the touch handler, so
 * the touch is always passed on.
 */
package com.peldefen.keybox.lib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.peldefen.keybox.kblib.R;
import com.peldefen.keybox.lib.RouterUtil;
import me.jzn.framework.interfaces.BusEvent;
import com.peldefen.keybox.lib.bus.ExitEvent;
import com.peldefen.keybox.lib.bus.PiracyEvent;
import com.peldefen.keybox.lib.bus.SessionTimeoutEvent;
import com.bumptech.glide.AppGlobals;
import me.jzn.framework.func.session.SessionManager;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.framework.base.BaseDlgfrg;
import me.xqs.framework.base.RxBaseActivity;
import me.xqs.framework.base.UseFeature;
import me.xqs.framework.base.dlgs.ToastDlgfrg;

@UseFeature.ActFeature(2)
public abstract class KbActivity extends RxBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            SessionManager session = AppGlobals.requireSessionManager(this);
            // This throws when no one is logged in, and the outer catch then skips the refresh
            // because there is no session to extend.
            session.getSession();
            try {
                // An expiry found while refreshing is handed to ErrorUtil, unlike the
                // not-logged-in case, which is ignored.
                session.updateExpired();
            } catch (SessionTimeoutExeption e) {
                ErrorUtil.processError(e);
            }
        } catch (SessionTimeoutExeption e) {
            /*用户处于未登录状态*/
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Events are delivered on the main thread, so finishing, navigating and showing a dialog are
     * all allowed here.
     */
    @Subscribe(threadType = NYThread.MAIN)
    public void onBusEvent(BusEvent event) {
        if (event instanceof ExitEvent) {
            finish();
        } else if (event instanceof SessionTimeoutEvent) {
            RouterUtil.jumpToLogin(null, this);
        } else if (event instanceof PiracyEvent) {
            ToastDlgfrg dlg = ToastDlgfrg
                    .newInstance(CtxUtil.getString(R.string.tips_title_piracy)
                            , CtxUtil.getString(R.string.tips_might_piarcy)
                            , new BaseDlgfrg.OnDlgOkListener() {
                                @Override
                                public void onDlgOk(BaseDlgfrg dlgfrg, int btnId) {
                                    // Confirming the piracy dialog kills the whole process, not
                                    // just this activity.
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            });

            dlg.show(this);
        }
    }

}
