/*
 * Static shortcuts that fetch the current session from the global session manager and return one
 * of its parts. Each call looks the session up again and can pass on the SessionTimeoutExeption
 * declared by getSession.
 */
package com.peldefen.keybox.lib.session;

import android.app.Activity;
import android.content.Context;

import com.peldefen.keybox.intfs.SqlManager;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.managers.AutoBackupManager;
import com.peldefen.keybox.lib.managers.EmailBackupManager;
import com.peldefen.keybox.lib.managers.GroupManager;
import com.peldefen.keybox.lib.managers.SdcardBackupManager;
import com.peldefen.keybox.lib.misc.AccPref;

import me.jzn.framework.func.session.SessionTimeoutExeption;

public class SessUtil {

    public static MySession getSession(Context activity) throws SessionTimeoutExeption {
        // The cast throws ClassCastException if the manager holds a Session that is not a
        // MySession.
        MySession session = (MySession) GlobalDi.sessManager(activity).getSession();
        return session;
    }

    public static SqlManager sqlManager(Context activity) throws SessionTimeoutExeption {
        // Until MySession.init has run, these accessors return null parts.
        return getSession(activity).sqlManager();
    }

    /**
     * Unlike the first two, this accessor and the ones after it take an Activity rather than any
     * Context.
     */
    public static GroupManager groupManager(Activity activity) throws SessionTimeoutExeption {
        return getSession(activity).groupManager();
    }

    public static SdcardBackupManager sdcardBackupManager(Activity activity) throws SessionTimeoutExeption {
        return getSession(activity).sdcardBackupManager();
    }

    public static EmailBackupManager emailBackupManager(Activity activity) throws SessionTimeoutExeption {
        return getSession(activity).emailBackupManager();
    }

    public static AutoBackupManager autoBackupManager(Activity activity) throws SessionTimeoutExeption {
        return getSession(activity).autoBackupManager();
    }

    public static AccPref accPref(Activity activity) throws SessionTimeoutExeption {
        return getSession(activity).accPref();
    }

}
