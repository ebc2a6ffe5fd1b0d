/*
 * Runs one of many unrelated UI and background jobs, chosen by the integer action code given at
 * construction, with target as the object the job works on. Each case casts target to its own
 * type, so the code and target must match; any code above 24 falls to the default branch, which
 * drives a TaskQueue. Most jobs run once, but case 5 reposts this same runnable and the default
 * blocks the calling thread until the queue reports it is done. Several cases reach private fields
 * or methods through ClzUtil reflection.
 */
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
import app.data.entity.AppFacade;
import util.CommonUtils;
import me.jzn.framework.interfaces.BusEvent;
import com.peldefen.keybox.lib.prefs.PublicPref;
import io.reactivex.disposables.Disposable;
import app.crypto.key.ActionRunnable;
import com.luck.picture.lib.utils.DateUtils;
import loading.PendingUpdate;
import com.luck.picture.lib.magical.ViewParams;
import com.luck.picture.lib.magical.BuildRecycleItemViewParams;
import com.luck.picture.lib.entity.LocalMedia;
import app.loading.LoadingController;
import app.loading.LoadingRunnable;
import operators.CompleteTask;
import permission.ActionCallback;
import prefs.PreferenceStore;
import io.reactivex.Single;
import results.ResultHandler;
import scheduler.TaskQueue;
import me.jzn.framework.utils.RxUtil;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import me.jzn.core.utils.ClzUtil;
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
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder;
import com.luck.picture.lib.player.VideoController;
import com.luck.picture.lib.widget.SlideSelectTouchListener;

import java.io.File;
import java.lang.ref.ReferenceQueue;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.LoadingDlgfrg;

public final class UiActionRunnable implements Runnable {

    /**
     * Chooses the switch branch in run; it never changes, so a reposted instance repeats the same
     * job.
     */
    public final int action;
    /**
     * Cast per case without checks; a wrong type fails with ClassCastException when run.
     */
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
                // The served preview's own shrink-back: a 250 ms bounds/transform transition that
                // restores the thumbnail size and margins, then the return to the grid.
                ClzUtil.invoke(magicalView, "backToMinWithTransition");
                break;
            }
            case 2: {
                RequestManager manager = (RequestManager) target;
                ((Lifecycle) ClzUtil.getField(manager, "lifecycle")).addListener(manager);
                break;
            }
            case 3: {
                ((File) ((ActionRunnable) target).argu).delete();
                break;
            }
            case 4: {
                // One tick of the served audio preview: time label and seek bar, then the next tick.
                ((PreviewAudioHolder) target).mTickerRunnable.run();
                break;
            }
            case 5: {
                VideoController view = (VideoController) target;
                long videoDuration = view.f.getDuration();
                long currentPosition = view.f.getCurrentPosition();
                String duration = DateUtils.formatDurationTime(currentPosition);
                TextView timeView = view.e;
                // Updates the label and bar only when the formatted time text differs from what is
                // shown, skipping ticks that would display the same value.
                if (!TextUtils.equals(duration, timeView.getText())) {
                    view.e.setText(duration);
                    long videoLastTime = videoDuration - currentPosition;
                    long minProgressDuration = view.getMinCurrentPosition();
                    ProgressBar progressBar;
                    // Once the remaining time is no more than getMinCurrentPosition(), the bar is
                    // set to the full duration so it ends filled instead of stopping just short.
                    if (videoLastTime > minProgressDuration) {
                        progressBar = view.b;
                        progressBar.setProgress((int) currentPosition);
                    } else {
                        progressBar = view.b;
                        progressBar.setProgress((int) videoDuration);
                    }
                }
                // Reposts this runnable aligned to interval boundaries. If the interval is 1000
                // and the position is 2300, the delay is 1000 - 300 = 700, so the next tick lands
                // at 3000. It repeats for as long as it is not removed.
                view.i.postDelayed(this,
                        view.getMaxUpdateIntervalDuration() -
                                (currentPosition % view.getMaxUpdateIntervalDuration()));
                break;
            }
            case 6: {
                Task task = (Task) target;
                // Logs the current thread at error level before cancelling, which traces where
                // cancellation runs.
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
                View preview = view;
                if (preview != null) {
                    Display display = preview.getDisplay();
                    if (display != null) {
                        // Records the id of the display the camera view is attached to; while the
                        // view is detached, getDisplay() returns null and the previous id is kept.
                        view.displayId = display.getDisplayId();
                    }
                }
                break;
            }
            case 10: {
                PictureCameraActivity act = (PictureCameraActivity) target;
                // Applies the launching intent as the camera configuration.
                act.cameraView.setCameraConfig(act.getIntent());
                break;
            }
            case 11: {
                SlideSelectTouchListener listener = (SlideSelectTouchListener) target;
                // One step of the served picker's own auto-scroll loop (it reposts itself).
                ((Runnable) ClzUtil.getField(listener, "mScrollRunnable")).run();
                break;
            }
            case 12: {
                LoginActivity act = (LoginActivity) target;
                // Auto-login is skipped when the activity was opened to change account. Otherwise
                // the trimmed name builds an account holder, and auto-login by the last used type
                // runs only if that account's preferences have REMEMBER_LAST_LOGIN_TYPE set. If
                // trimming yields null, nothing happens.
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
                // Nothing is saved unless the required fields pass. When editing an existing
                // entry, its id is copied onto the freshly collected data, so the save targets
                // that entry instead of adding a new one.
                if (PasswordAddOrEditActivity.checkRequiredFields(act)) {
                    PasswordEntry entry = act.formHelper.collectFormData();
                    PasswordEntry editing = act.savedPassword;
                    if (editing != null) {
                        Integer id = editing.pwdId;
                        if (id != null) {
                            entry.pwdId = id;
                        }
                    }
                    TmpDebugUtil.debug(entry.pwdId == null ? "添加密码！" : "保存密码");
                    // 1: 新增, 3: 修改
                    int mode = entry.pwdId == null ? 1 : 3;
                    // Wraps the save task, built with code 28, in a Single tied to act and shows a
                    // loading dialog while it runs. The result goes to a ResultHandler with the
                    // chosen mode and errors go to the default consumer.
                    Single call = RxUtil.createSingleInMain(act, new MultiTask(act, entry, 28, false));
                    call.compose(RxUtil.withLoading(act, "保存中..."))
                            .subscribe(new ResultHandler(mode, act), RxUtil.DEF_ERROR_CONSUMER);
                }
                break;
            }
            case 14: {
                BaseActivity act = (BaseActivity) target;
                // Hides the top tips view; the view must exist in this activity's layout,
                // otherwise findViewById returns null and this throws.
                act.findViewById(R.id.id_sys_top_tips).setVisibility(View.GONE);
                break;
            }
            case 15: {
                CaptureButton button = (CaptureButton) target;
                // Sets b to 3 first. With RECORD_AUDIO granted it calls e with m and n shifted by
                // h and i. Otherwise it calls a and c and requests the permission, passing an
                // EventDispatcher under code 21 that holds this runnable as the callback.
                button.b = 3;
                String[] permission = new String[] {Manifest.permission.RECORD_AUDIO};
                if (AppFacade.hasPermissions(button.getContext(), permission)) {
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
                PicturePreviewAdapter adapter = ClzUtil.getField(frg, "viewPageAdapter");
                // Fits an image of unknown size (0 x 0), crops any other (the served adapter's own).
                adapter.setCoverScaleType((Integer) ClzUtil.getField(frg, "curPosition"));
                break;
            }
            case 17: {
                CompleteTask task = (CompleteTask) target;
                Disposable worker = task.worker;
                // The finally block disposes the worker even when onComplete throws, so the worker
                // is released after completion in both cases.
                try {
                    task.observer.onComplete();
                } finally {
                    worker.dispose();
                }
                break;
            }
            case 18: {
                PatternLockerView view = (PatternLockerView) target;
                // Re-enables input, clears the locker state, tells the listener and redraws.
                view.clearPattern(true);
                break;
            }
            case 19: {
                PreviewVideoHolder holder = (PreviewVideoHolder) target;
                // Drops pending posts of this runnable from the item view before fading the
                // controls out over 220 ms (the served holder's only control is its play button).
                holder.itemView.removeCallbacks(this);

                // The fade changes only alpha; the button stays laid out and visible to touch.
                holder.ivPlayButton.animate().alpha(0.0F).setDuration(220L).start();
                break;
            }
            case 20: {// clear errors
                EditText editText = (EditText) target;
                editText.setError(null);
                break;
            }
            case 21: {
                Runnable runnable = (Runnable) target;
                // Lowers the calling thread's priority to background before running the wrapped
                // job; the priority stays lowered after the job returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
                break;
            }
            case 22: {
                // The served image cache's clean-up loop: blocks on its reference queue and
                // releases each collected resource until the cache shuts down.
                ClzUtil.invoke(target, "cleanReferenceQueue");
                break;
            }
            case 23: {
                PendingUpdate update = (PendingUpdate) target;
                // Clears scheduled only after applying, so a new update can be scheduled again; if
                // apply throws, the flag stays set.
                PendingUpdate.apply(update);
                update.scheduled = false;
                break;
            }
            case 24: {
                LoadingController helper = (LoadingController) target;
                // When a dialog is already tracked, LoadingRunnable with code 1 runs for it before
                // a new dialog replaces it in dialog.
                if (helper.dialog != null) new LoadingRunnable(helper, 1).run();
                Bundle bundle = new Bundle();
                bundle.putCharSequence("DLG_CONTENT", "迁移中...");
                LoadingDlgfrg dlgfrg = new LoadingDlgfrg();
                dlgfrg.setArguments(bundle);
                // The new fragment is stored in dialog after showing, so later code on this
                // controller can reach it.
                dlgfrg.showSafely(helper.activity);
                helper.dialog = dlgfrg;
                break;
            }
            default: {
                TaskQueue queue = (TaskQueue) target;
                while (true) {
                    // runPending receives the current time. It returns -1 to end the loop, 0 to
                    // run again at once, or a positive number of nanoseconds to wait before the
                    // next pass.
                    long waitNanos = queue.runPending(System.nanoTime());
                    if (waitNanos == -1L) return;
                    if (waitNanos > 0L) {
                        // Splits the wait into the form Object.wait(millis, nanos) takes:
                        // 2,500,000 ns becomes 2 ms plus 500,000 ns. Waiting on the queue's own
                        // monitor lets a notify on that queue wake the loop early; after an
                        // interrupt the loop simply goes around again.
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
