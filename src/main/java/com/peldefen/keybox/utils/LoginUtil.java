/*
 * Builds an AccPref for the account, routes to the login screen for it, then finishes the calling
 * activity so it leaves the back stack.
 */
package com.peldefen.keybox.utils;

import androidx.fragment.app.FragmentActivity;

import com.peldefen.keybox.lib.RouterUtil;
import com.peldefen.keybox.lib.misc.AccPref;

import me.jzn.core.beans.Acc;

public class LoginUtil {

    public static void jumtoLoginWithRememberMe(Acc loginAcc, FragmentActivity activity) {
        new AccPref(loginAcc);
        RouterUtil.jumpToLogin(loginAcc, activity);
        activity.finish();
    }
}
