package com.peldefen.keybox.lib.base;

import android.view.MotionEvent;

import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.exceptions.InitException;
import com.peldefen.keybox.lib.GlobalDi;

import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.func.session.SessionManager;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.ErrorUtil;

@HasToolBar
public abstract class CommSessionActivity<T extends ViewBinding> extends CommActivity<T> {

    protected void onResume() {
        __updateSession();
        super.onResume();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        __updateSession();
        return super.dispatchTouchEvent(ev);
    }

    private void __updateSession() {
        try {
            SessionManager sm = GlobalDi.sessManager(this);
            if(sm != null) sm.updateExpired();
        } catch (InitException e) {
            ErrorUtil.processError(e);
        } catch (SessionTimeoutExeption e){
            // a timed-out session is ignored here
        }
    }
}
