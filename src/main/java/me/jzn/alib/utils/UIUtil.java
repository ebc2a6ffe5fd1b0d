/*
 * Groups small helpers for activities, views and text views. They toggle the window's secure flag,
 * hide the soft keyboard, detach a view from its parent and clear EditText errors. They also
 * change paint flags and movement methods and play a short shake animation. The keyboard helpers
 * get InputMethodManager through CtxUtil, so like that class they depend on ALib's application.
 */
package me.jzn.alib.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class UIUtil {

    /**
     * 设置本Activity是否可以进行截屏和录屏
     *
     * @param isEnable 是否可截屏
     * @see WindowManager.LayoutParams#FLAG_SECURE
     */
    public static void enableScreenShot(Activity self, boolean isEnable) {
        Window window = self.getWindow();

        if (isEnable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 隐藏键盘
     * {@link InputMethodManager#HIDE_NOT_ALWAYS}
     *
     * @param self 当前Act
     */
    public static void hideSoftKeyboard(Activity self) {
        View view = self.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call does nothing.
        if (view != null) {
            InputMethodManager imm = CtxUtil.getSystemService(InputMethodManager.class);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     * {@link InputMethodManager#HIDE_NOT_ALWAYS}
     *
     * @param view 当前的View
     */
    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = CtxUtil.getSystemService(InputMethodManager.class);
            imm.hideSoftInputFromWindow(view.getWindowToken()
                    , InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * get view return null if find view's parent is not exist or its parent is not
     * ViewGroup.
     *
     * @param view view to query
     */
    public static ViewGroup getViewParent(View view) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            return null;
        } else if (!(parent instanceof ViewGroup)) {
            return null;
        }

        return (ViewGroup) parent;
    }

    public static void removeView(View view) {
        ViewGroup parent = getViewParent(view);
        // A view without a ViewGroup parent is left as is.
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * 清除错误提示信息
     *
     * @param et textView
     */
    public static void clearErrors(EditText... et) {
        // A null array means there is nothing to clear, and calling with no arguments gives an
        // empty array, which also does nothing.
        if (et == null) {
            return;
        }

        for (EditText _et : et) {
            _et.setError(null);
        }
    }

    /**
     * 添加删除线
     */
    public static void makeMidLine(TextView textView) {
        textView.getPaint()
                .setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 添加下划线
     */
    @Deprecated
    public static void makeUnderline(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 使其能滚动
     */
    public static void makeScroll(TextView textView) {
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 使其中的链接能点击
     */
    @Deprecated
    public static void makeHref(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 使其中的链接能点击
     */
    public static void enableHref(TextView textView) {
        // LinkMovementMethod makes spans such as URLSpan clickable and, as a subclass of
        // ScrollingMovementMethod, also scrolls the text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 左右抖动动画
     */
    public static void shake(View numCopyView) {
        Animation shakeAnim = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(3) runs a sine over the 500 ms, swinging the view three times between
        // +10 and -10 pixels on the x axis, about 167 ms per swing, and ends back at 0.
        shakeAnim.setInterpolator(new CycleInterpolator(3));
        shakeAnim.setDuration(500);
        numCopyView.startAnimation(shakeAnim);
    }

    /**
     * 如果view本身是OnClickListener,则清除指定子View的点击监听
     */
    @Deprecated
    public static void removeThisAsOnlickListener(View acThatImpInFind, int... viewIds) {
        // The children's listeners are cleared only when the view is itself a listener; otherwise
        // the ids are ignored.
        if (acThatImpInFind instanceof View.OnClickListener) {
            for (int viewId : viewIds) {
                acThatImpInFind.findViewById(viewId).setOnClickListener(null);
            }
        }
    }
}
