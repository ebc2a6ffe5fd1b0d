/*
 * Keeps a user session alive for every activity extending this base: each resume and each touch
 * first pushes the session expiry forward, then hands control to normal activity handling.
 */
package com.peldefen.keybox.lib.base;

import android.view.MotionEvent;

import androidx.viewbinding.ViewBinding;

import app.error.ContextException;
import com.bumptech.glide.AppGlobals;

import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.func.session.SessionManager;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;

@HasToolBar
public abstract class CommSessionActivity<T extends ViewBinding> extends CommActivity<T> {

    public void onResume() {
        __updateSession();
        super.onResume();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        __updateSession();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Skips refreshing when no session manager is returned, and sends a context lookup failure to
     * the shared error handler rather than letting it escape the touch or resume path.
     */
    private void __updateSession() {
        try {
            SessionManager sm = AppGlobals.requireSessionManager(this);
            if(sm != null) sm.updateExpired();
        } catch (ContextException e) {
            ErrorUtil.processError(e);
        } catch (SessionTimeoutExeption e){
            // a timed-out session is ignored here
        }
    }
}
