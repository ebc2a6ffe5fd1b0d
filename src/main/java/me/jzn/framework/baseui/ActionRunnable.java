/*
 * Holds a resource or position id and does one UI action when it runs: a toast, or the top-tips
 * bar on a BaseActivity, or, for any other kind, showing the play button of a paused video in a
 * picture preview. kind picks the branch and how target is cast, so target must be a BaseActivity
 * for the two named kinds and a PreviewPageListener otherwise.
 */
package me.jzn.framework.baseui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldefen.keybox.R;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;
import com.luck.picture.lib.config.SelectorProviders;

import picture.PreviewPageListener;

/**
 * 帮助activity运行动作
 */
public final class ActionRunnable implements Runnable {
    public static final int SHOW_TOP_TIPS = 0;
    public static final int SHOW_TOAST = 1;

    public final int kind;
    public final Object target;
    /**
     * A string resource for the two activity kinds; in the preview branch it is the adapter
     * position passed to getCurrentHolder.
     */
    public final int resId;

    public ActionRunnable(int resId, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.resId = resId;
    }

    @Override
    public void run() {
        switch (kind) {
            case SHOW_TOAST: {
                Toast.makeText((BaseActivity) target, resId, Toast.LENGTH_SHORT).show();
                break;
            }
            case SHOW_TOP_TIPS: {
                // Needs a TextView with id_sys_top_tips in the activity's current layout.
                TextView topTextView = (TextView) ((BaseActivity) target).findViewById(R.id.id_sys_top_tips);
                topTextView.setText(resId);
                topTextView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                PreviewPageListener preAdapter = (PreviewPageListener) target;
                PictureSelectorPreviewFragment previewFragment = preAdapter.fragment;
                // Acts only when the selector's zoom-preview effect is on and the current holder
                // is a video that is not playing.
                if (SelectorProviders.getInstance().getSelectorConfig().isPreviewZoomEffect) {
                    BasePreviewHolder holder = previewFragment.getAdapter().getCurrentHolder(resId);
                    if (holder instanceof PreviewVideoHolder) {
                        PreviewVideoHolder videoHolder = (PreviewVideoHolder) holder;
                        if (!videoHolder.isPlaying()) {
                            videoHolder.ivPlayButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
        }
    }
}
