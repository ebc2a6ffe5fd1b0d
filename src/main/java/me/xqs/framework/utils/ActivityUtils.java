/*
 * Static helpers that commit fragment add/replace transactions and install a toolbar as an
 * activity's action bar. Fragment transactions use plain commit(), so they run asynchronously and
 * throw IllegalStateException after the activity has saved its state. setupToolbar tries the
 * support Toolbar, then the framework Toolbar on API 21+, then falls back to the existing action
 * bar, and hands the result back through an unchecked generic cast.
 */
package me.xqs.framework.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import me.xqs.framework.R;
import me.xqs.framework.base.BaseActivity;

public class ActivityUtils {

    /**
     * 添加Fragment
     *
     * @param activity
     *         activity
     * @param fragment
     *         fragment
     * @param containerId
     *         容器
     */
    public static void addFragment(@NonNull AppCompatActivity activity, @NonNull Fragment fragment, @IdRes int containerId) {
        // Delegates to the FragmentManager overload, which builds and commits the transaction.
        addFragment(activity.getSupportFragmentManager(), fragment, containerId);
    }

    public static void replaceFragment(@NonNull FragmentActivity activity, @NonNull Fragment fragment, @IdRes int containerId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes fragments already added to containerId before adding this one; no tag
        // and no back stack entry.
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    /**
     * 添加Fragment
     *
     * @param fragmentManager
     *         FM
     * @param fragment
     *         fragment
     * @param containerId
     *         容器
     */
    public static void addFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int containerId) {
        // add stacks the fragment over whatever the container already holds; nothing is pushed to
        // the back stack.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }


    public static void showToolbar(BaseActivity activity) {
        // Requires a support action bar to be set, for example by setupToolbar; otherwise
        // getSupportActionBar returns null and this call throws.
        activity.getSupportActionBar().show();
    }

    public static void hideToolbar(BaseActivity activity) {
        activity.getSupportActionBar().hide();
    }

    /**
     * 初始化Toolbar
     *
     * @param activity
     *         基类
     * @param <T>
     *         返回值
     * @return ActionBar
     */
    @SuppressWarnings("unchecked")
    public static <T> T setupToolbar(Activity activity) {
        // The lookup uses the current content view, so this must run after setContentView.
        if (activity.findViewById(R.id.toolbar) == null) {
            throw new IllegalStateException("No id=toolbar found");
        }
        // An AppCompatActivity takes this branch first, even on API 21+, and gets the support
        // ActionBar with the up arrow enabled.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            appCompatActivity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The caller's T must match the branch taken (support ActionBar here,
            // android.app.ActionBar below); a mismatch throws ClassCastException at the caller's
            // assignment.
            return (T) actionBar;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity.findViewById(R.id.toolbar) instanceof android.widget.Toolbar) {
            activity.setActionBar((android.widget.Toolbar) activity.findViewById(R.id.toolbar));
            android.app.ActionBar actionBar = activity.getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            return (T) actionBar;
        } else {
            // Fallback with no up arrow set; this returns whatever action bar the activity already
            // has, which may be null.
            return (T) activity.getActionBar();
        }
    }
}
