/*
 * Dialog fragment base that makes AlertDialog builders from its context. It shows itself only when
 * it is not yet added and both the host activity and the fragment manager are still alive, and it
 * falls back from a synchronous showNow to a queued show.
 */
package me.jzn.framework.baseui;

import me.jzn.alib.ALib;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import com.alibaba.fastjson2.ThrowHelper;

/**
 * 可安全显示的对话框Fragment
 */
public abstract class BaseDlgfrg extends AppCompatDialogFragment {
    public final AlertDialog.Builder createAlertBuilder() {
        Context context = getContext();
        // Call this after the fragment is attached, when getContext has a value.
        return new AlertDialog.Builder(context);
    }

    /**
     * 未添加且界面有效时才显示
     */
    public final void showSafely(FragmentActivity fragmentActivity) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        // Debug builds treat a destroyed manager as a programming error; release builds simply do
        // not show the dialog.
        if (ALib.isDebug() && fm.isDestroyed()) {
            ThrowHelper.throwUnreachable("FragmentManager is destroyed");
            return;
        }
        if (!isAdded() && !fragmentActivity.isFinishing() && !fm.isDestroyed()) {
            try {
                // The class name is used as the tag, so every instance of one class shares the
                // same tag.
                showNow(fm, getClass().getName());
            } catch (IllegalStateException e) {//正在执行事务时不能立即显示, 改为异步显示
                show(fm, getClass().getName());
            }
        }
    }
}
