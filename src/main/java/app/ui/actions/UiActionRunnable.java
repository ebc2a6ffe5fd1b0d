package app.ui.actions;

import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import me.jzn.core.beans.Acc;
import app.auth.MultiRoleHolder;
import app.imagecodec.MultiTask;
import app.keybox.callbacks.EventDispatcher;
import app.model.PasswordEntry;
import app.thread.Task;
import app.util.AppUtils;
import util.CommonUtils;
import me.jzn.framework.interfaces.BusEvent;
import com.peldefen.keybox.lib.prefs.PublicPref;
import disposing.Releasable;
import app.crypto.key.ActionRunnable;
import formatting.TimeFormatter;
import loading.PendingUpdate;
import magical.ViewParams;
import magical.ViewParamsCache;
import media.MediaItem;
import migrate.MigrationHelper;
import operators.CompleteTask;
import permission.ActionCallback;
import picker.PreviewCallbacks;
import prefs.PreferenceStore;
import io.reactivex.Single;
import reactive.CompletionObserver;
import reactive.Worker;
import refs.ResourceReference;
import results.ResultHandler;
import scheduler.TaskQueue;
import me.jzn.framework.utils.RxUtil;
import com.bumptech.glide.m_2;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.RegActLoginBinding;
import com.peldefen.keybox.form.KPasswordEditText;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.luck.lib.camerax.CustomCameraView;
import com.luck.lib.camerax.PictureCameraActivity;
import com.luck.lib.camerax.widget.CaptureButton;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;
import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.player.AudioController;
import com.luck.picture.lib.player.VideoController;
import com.luck.picture.lib.widget.SlideSelectTouchListener;

import java.io.File;
import java.lang.ref.ReferenceQueue;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.LoadingDlgfrg;

/**
 * One Runnable for many unrelated posted actions: action picks the branch, and target must be the
 * type that branch casts to, otherwise a ClassCastException is thrown. Any action outside 0 to 24
 * treats target as a TaskQueue.
 */
public final class UiActionRunnable implements Runnable {

    public final int action;
    public final Object target;

    public UiActionRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ((KPasswordEditText) target).tipsView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                MagicalView magicalView = (MagicalView) target;

                // Margins are read before the transition starts and applied to the layout params
                // further down.
                int top = magicalView.d;
                int left = magicalView.c;

                MultiTask multiTask = magicalView.s;
                View view = magicalView.q;

                ViewGroup parent = (ViewGroup) view.getParent();

                ChangeBounds changeBounds = new ChangeBounds();
                ChangeImageTransform changeImageTransform = new ChangeImageTransform();
                ChangeTransform changeTransform = new ChangeTransform();
                TransitionSet transitionSet = new TransitionSet()
                        .setDuration(250)
                        .addTransition(changeBounds)
                        .addTransition(changeTransform)
                        .addTransition(changeImageTransform);
                // Layout changes made after this call in the same frame are animated together over
                // 250 ms.
                TransitionManager.beginDelayedTransition(parent, transitionSet);

                // 重新设置预览图的宽高
                PicturePreviewAdapter adapter = ((PreviewCallbacks) magicalView.x).fragment.p;
                PictureSelectorPreviewFragment frg = ((PreviewCallbacks) magicalView.x).fragment;
                // The cache index is shifted by one when frg.y is true.
                int index = frg.y ? (frg.u + 1) : frg.u;
                ViewParams imgAttr = ViewParamsCache.get(index);
                if (null != imgAttr) {
                    int pos = frg.o.getCurrentItem();
                    BasePreviewHolder holder = adapter.b(pos);
                    if (null != holder) {// 重新设置缩略图的大小
                        PhotoView photoView = holder.g;
                        photoView.getLayoutParams().width = imgAttr.width;
                        photoView.getLayoutParams().height = imgAttr.height;
                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                view.setTranslationX(0);
                view.setTranslationY(0);
                multiTask.setWidth(magicalView.f);
                multiTask.setHeight(magicalView.e);
                MultiTask bottomEditor = multiTask;
                // Top and left margins are set on the same params object in two passes. Each pass
                // assigns the params back to the container so the change is applied.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomEditor.primary;
                layoutParams.topMargin = top;
                FrameLayout container = (FrameLayout) bottomEditor.secondary;
                container.setLayoutParams(layoutParams);
                bottomEditor = multiTask;
                layoutParams = (ViewGroup.MarginLayoutParams) bottomEditor.primary;
                layoutParams.leftMargin = left;
                container = (FrameLayout) bottomEditor.secondary;
                container.setLayoutParams(layoutParams);
                magicalView.b(true);
                break;
            }
            case 2: {
                m_2 manager = (m_2) target;
                manager.d.e(manager);
                break;
            }
            case 3: {
                ((File) ((ActionRunnable) target).argu).delete();
                break;
            }
            case 4: {
                AudioController view = (AudioController) target;
                long videoDuration = view.i.getDuration();
                long currentPosition = view.i.getCurrentPosition();
                String duration = TimeFormatter.formatDuration(currentPosition, false);
                TextView timeView = view.h;
                // The label and bar are only updated when the formatted time text changes.
                if (!TextUtils.equals(duration, timeView.getText())) {
                    view.h.setText(duration);
                    long audioLastTime = videoDuration - currentPosition;
                    long minProgressDuration = view.getMinCurrentPosition();
                    ProgressBar progressBar;
                    // Once the remaining time is no longer above the minimum, the bar is pinned to
                    // the full duration so it visibly reaches the end.
                    if (audioLastTime > minProgressDuration) {
                        progressBar = view.c;
                        progressBar.setProgress((int) currentPosition);
                    } else {
                        progressBar = view.c;
                        progressBar.setProgress((int) videoDuration);
                    }
                }
                // The next tick lands on the next interval boundary. With an interval of 1000 and
                // a position of 2350, the delay is 1000 - 350 = 650 ms.
                view.m.postDelayed(this,
                        view.getMaxUpdateIntervalDuration() -
                                (currentPosition % view.getMaxUpdateIntervalDuration()));
                break;
            }
            case 5: {
                VideoController view = (VideoController) target;
                long videoDuration = view.f.getDuration();
                long currentPosition = view.f.getCurrentPosition();
                String duration = TimeFormatter.formatDuration(currentPosition, false);
                TextView timeView = view.e;
                // The update and rescheduling rules are the same as for the audio case above.
                if (!TextUtils.equals(duration, timeView.getText())) {
                    view.e.setText(duration);
                    long videoLastTime = videoDuration - currentPosition;
                    long minProgressDuration = view.getMinCurrentPosition();
                    ProgressBar progressBar;
                    if (videoLastTime > minProgressDuration) {
                        progressBar = view.b;
                        progressBar.setProgress((int) currentPosition);
                    } else {
                        progressBar = view.b;
                        progressBar.setProgress((int) videoDuration);
                    }
                }
                view.i.postDelayed(this,
                        view.getMaxUpdateIntervalDuration() -
                                (currentPosition % view.getMaxUpdateIntervalDuration()));
                break;
            }
            case 6: {
                Task task = (Task) target;
                Log.e("ThreadUtils", "onCancel: " + Thread.currentThread());
                task.cancel();
                break;
            }
            case 7: {
                CommonUtils.postEvent((BusEvent) target);
                break;
            }
            case 8: {
                String error = (String) target;
                Toast.makeText(AppUtils.appContext, error, Toast.LENGTH_SHORT).show();
                break;
            }
            case 9: {
                CustomCameraView view = (CustomCameraView) target;
                View preview = view.c_2;
                // The display is null while the preview is detached; the previous id is then kept.
                if (preview != null) {
                    Display display = preview.getDisplay();
                    if (display != null) {
                        view.h = display.getDisplayId();
                    }
                }
                break;
            }
            case 10: {
                PictureCameraActivity act = (PictureCameraActivity) target;
                act.c_2.setCameraConfig(act.getIntent());
                break;
            }
            case 11: {
                SlideSelectTouchListener listener = (SlideSelectTouchListener) target;
                OverScroller scroller = listener.m;
                // The loop stops when the scroller is missing or finished. Each step is clamped to
                // ±16 px, so f = 40 scrolls 16 and f = -5 scrolls -5.
                if (scroller == null || !scroller.computeScrollOffset()) return;
                int dy = listener.f > 0 ? Math.min(listener.f, 16) :
                        Math.max(listener.f, -16);
                listener.l.scrollBy(0, dy);
                // Float.MIN_VALUE marks an unset coordinate. Selection only extends when both
                // coordinates are set.
                if (listener.g != Float.MIN_VALUE && listener.h != Float.MIN_VALUE) {
                    listener.a(listener.l, listener.g, listener.h);
                }
                // Reposts listener.n on the next animation frame to continue the scroll loop.
                ViewCompat.postOnAnimation(listener.l, listener.n);
                break;
            }
            case 12: {
                LoginActivity act = (LoginActivity) target;
                // Auto login is skipped when switching accounts, when no name is available, or
                // when remembering the last login type is off.
                if (!act.getIntent().getBooleanExtra("B_EXTRA_CHANGE_ACC", false)) {
                    RegActLoginBinding binding = (RegActLoginBinding) LoginActivity.getBinding(act);
                    String name = StrUtil.trim(binding.tvName.getText());
                    if (name != null) {
                        Acc account = new Acc(name);
                        MultiRoleHolder holder = new MultiRoleHolder(account);
                        if (((PublicPref) holder.secondary).getPref()
                                .getBoolean("REMEMBER_LAST_LOGIN_TYPE", false)) {
                            LoginActivity.autoLoginByLastType(act, holder);
                        }
                    }
                }
                break;
            }
            case 13: {
                PasswordAddOrEditActivity act = (PasswordAddOrEditActivity) target;
                if (PasswordAddOrEditActivity.checkRequiredFields(act)) {
                    PasswordEntry entry = act.formHelper.collectFormData();
                    PasswordEntry editing = act.savedPassword;
                    // The id is carried over from the entry being edited. Its presence decides
                    // between add (mode 1) and update (mode 3).
                    if (editing != null) {
                        Integer id = editing.pwdId;
                        if (id != null) {
                            entry.pwdId = id;
                        }
                    }
                    TmpDebugUtil.debug(entry.pwdId == null ? "添加密码！" : "保存密码");
                    // 1: 新增, 3: 修改
                    int mode = entry.pwdId == null ? 1 : 3;
                    Single call = RxUtil.createSingleInMain(act, new MultiTask(act, entry, 28, false));
                    // The save runs behind a loading dialog. The result goes to ResultHandler with
                    // the mode, and failures go to ErrorHandler.
                    call.compose(RxUtil.withLoading(act, "保存中..."))
                            .subscribe(new ResultHandler(mode, act), RxUtil.DEF_ERROR_CONSUMER);
                }
                break;
            }
            case 14: {
                BaseActivity act = (BaseActivity) target;
                act.findViewById(R.id.id_sys_top_tips).setVisibility(View.GONE);
                break;
            }
            case 15: {
                CaptureButton button = (CaptureButton) target;
                button.b = 3;
                String[] permission = new String[] {Manifest.permission.RECORD_AUDIO};
                // With audio permission, capture goes straight on. Otherwise the button is reset
                // and the permission is requested, with this runnable passed to the callback.
                if (ActionCallback.hasPermissions(button.getContext(), permission)) {
                    button.e(button.m, button.m + button.h,
                            button.n, button.n - button.i);
                } else {
                    CaptureButton.a(button);
                    button.c();
                    ActionCallback.getInstance().request(button.y, permission,
                            new EventDispatcher(21, this));
                }
                break;
            }
            case 16: {
                PictureSelectorPreviewFragment frg = (PictureSelectorPreviewFragment) target;
                PicturePreviewAdapter adapter = frg.p;
                int pos = frg.u;
                BasePreviewHolder holder = adapter.b(pos);
                if (null == holder) return;
                PhotoView photoView = holder.g;
                MediaItem mediaItem = adapter.c(pos);
                // Width and height both zero means the size is unknown, so the image is fitted
                // rather than cropped.
                if (mediaItem.width == 0 && mediaItem.height == 0) {
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                break;
            }
            case 17: {
                CompleteTask task = (CompleteTask) target;
                Releasable worker = (Worker) task.worker;
                // dispose runs in finally, so the worker is released even when onComplete throws.
                try {
                    ((CompletionObserver) task.observer).onComplete();
                } finally {
                    worker.dispose();
                }
                break;
            }
            case 18: {
                PatternLockerView view = (PatternLockerView) target;
                // Re-enables input, clears the locker state and redraws.
                view.setEnabled(true);
                view.a();
                view.i = false;
                if (null != view.o) {
                    view.o.reset();
                }
                view.invalidate();
                break;
            }
            case 19: {
                PreviewVideoHolder holder = (PreviewVideoHolder) target;
                // Drops pending posts of this runnable from holder.n before fading holder.m out
                // over 220 ms.
                holder.n.removeCallbacks(this);

                holder.m.animate().alpha(0.0F).setDuration(220L).start();
                break;
            }
            case 20: {// clear errors
                EditText editText = (EditText) target;
                editText.setError(null);
                break;
            }
            case 21: {
                Runnable runnable = (Runnable) target;
                // The lowered priority stays on the thread after the wrapped runnable returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
                break;
            }
            case 22: {
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) target;
                // Never returns: it blocks on the reference queue and hands each enqueued
                // reference to cleanUp, so the thread running it is given over to this loop.
                while (true) {
                    try {
                        multiRoleHolder.cleanUp(
                                (ResourceReference) ((ReferenceQueue) multiRoleHolder.tertiary).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 23: {
                PendingUpdate update = (PendingUpdate) target;
                PendingUpdate.apply(update);
                // scheduled is cleared only after apply returns; if apply throws, it stays set.
                update.scheduled = false;
                break;
            }
            case 24: {
                MigrationHelper helper = (MigrationHelper) target;
                // Any earlier loading dialog is dismissed first. The new one is kept in loadingDlg
                // so it can be dismissed later.
                helper.dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putCharSequence("DLG_CONTENT", "迁移中...");
                LoadingDlgfrg dlgfrg = new LoadingDlgfrg();
                dlgfrg.setArguments(bundle);
                dlgfrg.show((CommToolbarActivity) helper.activity);
                helper.loadingDlg = dlgfrg;
                break;
            }
            default: {
                TaskQueue queue = (TaskQueue) target;
                while (true) {
                    // runPending returns -1 to stop, 0 to run again at once, or the nanoseconds to
                    // wait.
                    long waitNanos = queue.runPending(System.nanoTime());
                    if (waitNanos == -1L) return;
                    if (waitNanos > 0L) {
                        // The wait is split into millis and a remainder of 0 to 999999
                        // nanoseconds, as wait requires. For example, 2,500,000 ns becomes wait(2,
                        // 500000). An interrupt only ends the current wait.
                        long millis = waitNanos / 1000000L;
                        waitNanos -= millis * 1000000L;
                        queue = (TaskQueue) target;
                        synchronized (queue) {
                            try {
                                queue.wait(millis, (int) waitNanos);
                            } catch (InterruptedException e) {

                            }
                        }
                    }
                }
            }
        }
    }
}
