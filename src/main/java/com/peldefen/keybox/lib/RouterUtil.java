/*
 * Starts the main, login and password-view screens using activity classes held on ALib. Each
 * public method builds a target and passes it to one of two private jump overloads, which show a
 * tip instead of navigating when no target class is set or startActivity fails.
 */
package com.peldefen.keybox.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AuxUtil;
import me.jzn.core.beans.Acc;
import me.jzn.framework.baseui.BaseActivity;

public class RouterUtil {

	public static final void jumpToMain(Activity ctx) {
		jump(ctx, ALib.mainActivityClass);
	}

	public static final void jumpToLogin(Acc acc, Activity act) {
		Context ctx = act;
		// With no activity, the application context is used, and Android requires
		// FLAG_ACTIVITY_NEW_TASK to start an activity from it.
		if (act == null) {
			ctx = ALib.app();
		}
		Intent intent = new Intent(ctx, ALib.loginActivityClass);
		if (act == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (acc != null) {
			intent.putExtra("acc", acc.asString());
		}
		jump(ctx, intent);
	}

	/**
	 * 跳转到查看密码（不能编辑）
	 */
	public static final void jumpToPasswordViewNoEdit(int passId, Activity ctx) {
		Intent intent = new Intent(ctx, ALib.passwordViewActivityClass);
		intent.putExtra("password_id", passId);
		intent.putExtra("pwd_view_allow_edit", false);
		intent.putExtra("pwd_view_allow_cancel", false);
		jump(ctx, intent);
	}

	private static void jump(Context ctx, Class<? extends Activity> cls) {
		if (cls == null) {
			((BaseActivity) ctx).showTips("您尚未初始化RouteHub");
			return;
		}
		AuxUtil.startActivity(ctx, cls);
	}

	private static void jump(Context ctx, Intent intent) {
		try {
			ctx.startActivity(intent);
		} catch (Exception e) {
			// Any startup failure is swallowed, and the tip appears only when the context is a
			// BaseActivity.
			if (ctx instanceof BaseActivity) {
				((BaseActivity) ctx).showTips("您尚未初始化RouteHub");
			}
		}
	}

}
