/*
 * Static helpers for common activity chores: adding or replacing fragments in a container id,
 * showing or hiding the support action bar, and starting activities from an activity, a plain
 * context or the application. getActivity resolves the Activity behind a LifecycleOwner, which may
 * be an Activity, a Fragment or a Dialog whose context wraps one.
 */
package me.jzn.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.SysIntentUtil;
import me.jzn.framework.baseui.BaseActivity;

public class ActivityUtils {

	public static void addFragment(AppCompatActivity act, Fragment fragment, final int id) {
		addFragment(act.getSupportFragmentManager(), fragment, id);
	}

	/**替换Fragment*/
	public static void replaceFragment(FragmentActivity act, Fragment fragment, final int id) {
		// commit schedules the transaction rather than running it at once. Calling it after the
		// activity has saved its state throws IllegalStateException.
		FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
		transaction.replace(id, fragment);
		transaction.commit();
	}

	/** 添加Fragment */
	public static void addFragment(FragmentManager fm, Fragment fragment, final int id) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(id, fragment);
		transaction.commit();
	}

	//-------------------- toolbar ---------------------
	public static void showToolbar(BaseActivity activity) {
		// The activity must have a support action bar, since the result is used without a null
		// check.
		ActionBar bar = activity.getSupportActionBar();
		bar.show();
	}

	public static void hideToolbar(BaseActivity activity) {
		ActionBar bar = activity.getSupportActionBar();
		bar.hide();
	}

	// 可在广播接收器里使用
	public static void startActivityFromBackground(final Class<? extends Activity> actCls) {
		// The application context is used, so FLAG_ACTIVITY_NEW_TASK is required. SINGLE_TOP
		// reuses the activity if it is already on top of its task instead of stacking a copy.
		Intent i = new Intent(ALib.app(), actCls);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		ALib.app().startActivity(i);
	}

	public static void startUriActivity(Context ctx, Uri uri) {
		// If no installed activity handles ACTION_VIEW for this uri, startActivity throws
		// ActivityNotFoundException.
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ctx.startActivity(it);
	}

	//-------------------- Lifecycle ---------------------

	/**
	 * 根据生命周期拥有者获取getActivity
	 */
	@SuppressWarnings({"ConstantConditions", "deprecation"})
	public static Activity getActivity(LifecycleOwner lifecycleOwner) {
		// Stays null for other owner types, for a fragment not attached to an activity, and for a
		// dialog whose context chain has no Activity.
		Activity activity = null;
		if(lifecycleOwner instanceof Activity) {
			activity = (Activity)lifecycleOwner;
		} else if(lifecycleOwner instanceof Fragment) {
			activity = ((Fragment)lifecycleOwner).getActivity();
		} else if(lifecycleOwner instanceof Dialog) {
			// The dialog's context may wrap the Activity, so unwrap it until an Activity is found.
			Context ctx = ((Dialog)lifecycleOwner).getContext();
			// The loop stops at the first Activity or at a context that is not a ContextWrapper.
			// For example, a ContextThemeWrapper around an activity unwraps in one step.
			while(ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
				ctx = ((ContextWrapper)ctx).getBaseContext();
			}
			if(ctx instanceof Activity) {
				activity = (Activity)ctx;
			}
		}
		return activity;
	}

	public static void startLauncherActivity(Activity act) {
		Intent launchIntent = SysIntentUtil.launchIntent(act);
		act.startActivity(launchIntent);
	}
}
