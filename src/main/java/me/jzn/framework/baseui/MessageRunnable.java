/*
 * Shows a text message on a BaseActivity in one of three forms chosen by kind: the top-tips bar, a
 * toast, or, for SHOW_SNACKBAR and any unknown kind, a snackbar. BaseActivity helpers create it
 * and post it to the main thread.
 */
package me.jzn.framework.baseui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.peldefen.keybox.R;

/**
 * 在activity显示文本提示
 */
public final class MessageRunnable implements Runnable {
    public static final int SHOW_SNACKBAR = 2;
    public static final int SHOW_TOP_TIPS = 0;//显示界面顶部的提示
    public static final int SHOW_TOAST = 1;

    public final CharSequence text;//提示
    public final BaseActivity activity;
    public final int kind;

    public MessageRunnable(BaseActivity activity, CharSequence text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        switch (kind) {
            // SHOW_SNACKBAR matches no case label, so it is handled by this default branch.
            default: {
                com.bumptech.glide.AppGlobals.hideSoftKeyboard(activity);
                ViewGroup contentRootView = activity.findViewById(R.id.id_root_content_layout);
                // Activities without the toolbar layout have no id_root_content_layout, so the
                // window's android.R.id.content is used as the snackbar anchor.
                if (contentRootView == null) {
                    contentRootView = activity.findViewById(android.R.id.content);
                }
                Snackbar snackbar = Snackbar.make(contentRootView, text, Snackbar.LENGTH_SHORT);
                int bgColor = BaseActivity.getBgTipsColor();
                snackbar.getView().setBackgroundColor(bgColor);
                snackbar.show();
                break;
            }
            case SHOW_TOP_TIPS: {
                // Needs id_sys_top_tips in the activity's layout.
                TextView topTextView = (TextView) activity.findViewById(R.id.id_sys_top_tips);
                topTextView.setText(text);
                topTextView.setVisibility(View.VISIBLE);
                break;
            }
            case SHOW_TOAST: {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
