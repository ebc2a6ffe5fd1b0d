/*
 * Routes many unrelated UI, camera, autofill and login callbacks through one class. It implements
 * ten callback interfaces, and each method casts target to the type that the integer kind implies
 * before acting on it. kind is fixed at construction and selects the branch in onConfirmed,
 * onBack, accept and run. The camera, pattern, tap, flow, permission and group-input methods
 * ignore kind and assume a single target type. A mismatched kind and target surfaces as a
 * ClassCastException only when the callback fires, not when the object is built.
 */
package app.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Debug;
import android.service.autofill.FillCallback;
import android.service.autofill.SaveCallback;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.ErrorUtil;
import choice.ChoiceCallback;
import app.camera2.ActionListener;
import app.camera2.CameraEventCallback;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;
import app.crypto.key.ActionRunnable;
import app.crypto.key.KeyboxTaskCallable;
import app.keybox.db.DbManager;
import app.device.BluetoothPermissions;
import listeners.ClickListener;
import listeners.PromptCallback;
import app.storage.DbException;
import app.exception.InvalidDataException;
import io.reactivex.functions.Consumer;
import app.functional.ThrowingFunction;
import app.functional.ThrowingRunnable;
import app.group.GroupItem;
import app.group.GroupListener;
import app.camera.ActivityHolder;
import app.keybox.callbacks.CopyErrorHandler;
import app.keybox.callbacks.EventDispatcher;
import app.keybox.zoom.PhotoTapListener;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import app.model.PasswordEntry;
import app.util2.PackageUtils;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import me.jzn.core.utils.ClzUtil;
import app.ui.actions.UiActionRunnable;
import app.util.AppUtils;
import util.CommonUtils;
import version.VersionEntry;
import com.github.ihsg.patternlocker.OnPatternChangeListener;

import actions.ImportChromeCallback;

import autofill3.AutofillEntry;
import autofill3.AutofillFiller;

import com.peldefen.keybox.OpenWithActivity;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.AutofillSettingInSessionActivity;
import com.peldefen.keybox.android.activities.PasswordViewActivity;
import com.peldefen.keybox.android.activities.RegisterActivity;
import com.peldefen.keybox.android.activities.comm.DiagBtActivity;
import com.peldefen.keybox.android.activities.comm.LogActivity;
import com.peldefen.keybox.databinding.ActLogBinding;
import com.peldefen.keybox.android.activities.sub.AccountSettingsActivity;
import com.peldefen.keybox.android.activities.sub.GroupManageActivity;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.peldefen.keybox.lib.android.activity.PtnPasswordSingleActivity;
import com.peldefen.keybox.subact.MnemonicsEditActivity;
import com.peldefen.keybox.subact.VerDetailInfoActivity;
import com.luck.lib.camerax.CustomCameraView;
import com.luck.lib.camerax.PictureCameraActivity;
import com.luck.lib.camerax.widget.CaptureLayout;
import com.luck.picture.lib.adapter.holder.PreviewImageHolder;

import java.util.List;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import me.jzn.android.view.groupmanager.GroupManageView;
import me.jzn.autofill.MyAutofillService;
import me.jzn.framework.baseui.ConfirmCallback;

/**
 * 按kind分派到不同目标的多用途回调
 */
public final class ActionDispatcher implements ConfirmCallback, ThrowingRunnable, ActionListener,
        Flow, Consumer, OnPatternChangeListener, PromptCallback, ThrowingFunction, CameraEventCallback, PhotoTapListener {
    /**
     * Chooses the branch in the switch-based callbacks; methods without a switch never read it.
     */
    public final int kind;
    /**
     * Cast inside each callback to the class its kind expects; nothing checks the pairing earlier.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 10 and keeps the view as target, which onInput casts to GroupManageView.
     */
    public ActionDispatcher(GroupManageView target, GroupListener listener) {
        kind = 10;
        this.target = target;
    }

    /**
     * Cancelling does nothing, whatever the kind.
     */
    public void onCancel() {
    }

    @Override
    public void onConfirmed() {
        // kinds 0, 15, 24 and 25 have their own branches. Any other kind treats target as an
        // ActivityHolder and finishes its activity.
        switch (kind) {
            case 0 -> {
                // The tip flag is written before the action runs, so it is already stored if the
                // action throws.
                com.bumptech.glide.AppHelpers.getDefaultPrefs().putBoolean("SHOW_NOT_UNINSTALL_TIPS", true);
                ((UiActionRunnable) target).run();
            }
            case 15 -> {
                MnemonicsEditActivity a = (MnemonicsEditActivity) target;
                // RESULT_CANCELED is set before finish, so the caller sees the editor closed
                // without a result.
                a.setResult(Activity.RESULT_CANCELED);
                a.finish();
            }
            case 24 -> {
                GroupManageActivity ac = (GroupManageActivity) target;
                // Wraps a KeyboxTaskCallable (arguments 4 and false) in a Single and adds a
                // loading dialog labelled saving. Success goes to an EventDispatcher of kind 20
                // and errors go to RxUtil's default error consumer.
                io.reactivex.Single task = RxUtil.createSingleInMain(ac, new KeyboxTaskCallable(ac, ac, 4, false));
                task.compose(RxUtil.withLoading(ac, "保存中..."))
                        .subscribe(new EventDispatcher(20, ac), RxUtil.DEF_ERROR_CONSUMER);
            }
            case 25 -> ((ImportChromeCallback) target).activity.finish();
            default -> ((ActivityHolder) target).activity.finish();
        }
    }

    @Override
    public void onBack() {
        // kind 4 forwards back to the camera view's A listener when one is set. Every other kind
        // treats target as a PictureCameraActivity and leaves with RESULT_CANCELED.
        switch (kind) {
            case 4 -> {
                if (((CustomCameraView) target).A != null) {
                    ((CustomCameraView) target).A.onBack();
                }
            }
            default -> {
                PictureCameraActivity cc = (PictureCameraActivity) target;
                cc.setResult(Activity.RESULT_CANCELED);
                cc.onBackPressed();
            }
        }

    }

    @Override
    public void accept(Object objValue) throws Exception {
        // The type of objValue depends on kind: a String for 7, a PasswordEntry for 12, a Uri for
        // 8, a VersionEntry for 16, and a Throwable for 14, 20, 22 and the default.
        switch (kind) {
            case 7 -> {
                String pwd = (String) objValue;
                CopyErrorHandler ch = (CopyErrorHandler) target;
                ch.activity.getString(R.string.app_name);
            }
            case 12 -> {
                PasswordEntry account = (PasswordEntry) objValue;
                PasswordViewActivity ac = (PasswordViewActivity) target;
                // The title comes from the entry before fillView populates the rest of the screen.
                ac.setTitle(account.title);
                PasswordViewActivity.fillView(ac, account);
            }
            case 8 -> {// OpenWithActivity
                Uri f = (Uri) objValue;
                OpenWithActivity owa = (OpenWithActivity) target;
                owa.showToast("复制成功");
            }
            case 16 -> {
                VersionEntry last = (VersionEntry) objValue;
                VerDetailInfoActivity va = (VerDetailInfoActivity) target;
                VerDetailInfoActivity.showInfo(va, last.content);
            }
            case 14 -> {
                RegisterActivity a = (RegisterActivity) target;
                Throwable e = (Throwable) objValue;
                // A DbException is shown as a user-exists error, with a shake on the name field
                // and a tip. Any other error is only logged.
                if (e instanceof DbException) {
                    com.bumptech.glide.AppGlobals.shake(RegisterActivity.bindingOf(a).etName);
                    a.showTips(AppUtils.appContext.getString(R.string.error_user_exists));
                } else {
                    RegisterActivity.logger.error("注册用户错误", e);
                }
            }
            case 20 -> {
                Throwable e = (Throwable) objValue;
                // Logged before onFailure, so the error is recorded even if the callback itself
                // throws; the same order holds in the save branch.
                MyAutofillService.LOGGER.error("autofill fill error:", e);
                ((FillCallback) target).onFailure(e.getMessage());
            }
            case 22 -> {
                Throwable e = (Throwable) objValue;
                MyAutofillService.LOGGER.error("autofill save error:", e);
                ((SaveCallback) target).onFailure(e.getMessage());
            }
            default -> {
                // The default branch expects a ChoiceCallback whose owner is an
                // AccountSettingsActivity. DbException means the name is taken, a session timeout
                // goes to ErrorUtil, and anything else is logged and its message shown in an
                // alert.
                ChoiceCallback callback = (ChoiceCallback) target;
                AccountSettingsActivity a = (AccountSettingsActivity) callback.owner;
                Throwable e = (Throwable) objValue;
                if (e instanceof DbException) {
                    a.showAlert("用户名已经存在，请重新修改!", false);
                } else if (e instanceof SessionTimeoutExeption) {
                    ErrorUtil.processError(e);
                } else {
                    AccountSettingsActivity.logger.error("修改名字失败:", e);
                    a.showAlert(e.getMessage(), false);
                }
            }
        }
    }

    @Override
    public void run() {
        // kinds 1, 13, 18, 3 and 11 have branches. Any other kind treats target as the autofill
        // service.
        switch (kind) {
            case 1 -> {
                BackupHelper helper = (BackupHelper) target;
                helper.activity.showAlert("自动备份完毕!", false);
            }
            case 13 -> {
                // The activity is reached through the ClickListener's own target, not through this
                // object's target directly.
                PasswordViewActivity activity = (PasswordViewActivity) ((ClickListener) target).target;
                PasswordEntry item = activity.account;
                try {
                    // Autofill entries are removed through the Room database in a transaction,
                    // while holding the DbManager's lock. Plain entries are removed by their
                    // password row id.
                    if (item instanceof AutofillFiller) {
                        AutofillEntry autofill = ((AutofillFiller) item).entry;
                        DbManager store = com.bumptech.glide.AppGlobals.getSession(activity).database;
                        synchronized (store) {
                            // Fails fast with a NullPointerException carrying this message when
                            // the Room database is absent, before any transaction starts.
                            Objects.requireNonNull(store.getRoomDb(), "deleteAutofill尚未初始化db");
                            // An ActionRunnable of kind 11, given the store and the entry, runs as
                            // the transaction body.
                            store.getRoomDb().runInTransaction(new ActionRunnable(11, store, autofill));
                        }
                    } else {
                        int rowId = item.pwdId;
                        com.bumptech.glide.AppGlobals.getSession(activity).database.deletePassword(rowId);
                    }
                } catch (SessionTimeoutExeption e) {
                    // Only a session timeout is caught here and handed to ErrorUtil; other
                    // exceptions propagate out of run.
                    ErrorUtil.processError(e);
                }
            }
            case 18 -> {
                LogActivity ac = (LogActivity) target;
                ((ActLogBinding) LogActivity.getBinding(ac)).logText.setText("没有日志文件可供发送");
                ((ActLogBinding) LogActivity.getBinding(ac)).sendButton.setEnabled(false);
            }
            case 3 -> ((Runnable) target).run();
            case 11 -> ((AutofillSettingInSessionActivity) target)
                    .showAlert("您选择的服务非本应用提供!", false);
            default -> {
                MyAutofillService service = (MyAutofillService) target;
                // The session is closed and cleared only when debug mode is on and a debugger is
                // attached; otherwise this branch does nothing.
                if (CommonUtils.debugMode) {
                    if (Debug.isDebuggerConnected()) {
                        CommUtil.close(service.session);
                        service.session = null;
                    }
                }
            }
        }
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Returns whatever the forwarded collect returned.
        return ((Flow) target).collect(collector, continuation);
    }

    @Override
    public void onStart() {
        // onStart and onStop both notify b when it is set and then hide m in either case, so m
        // ends invisible whichever event fired.
        CaptureLayout cl = (CaptureLayout) target;
        if (cl.b != null) {
            cl.b.onStart();
        }
        cl.m.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStop() {
        CaptureLayout cl = (CaptureLayout) target;
        if (cl.b != null) {
            cl.b.onStop();
        }
        cl.m.setVisibility(View.INVISIBLE);
    }

    @Override
    public Object apply(Object ob) throws InvalidDataException {
        // ob must be a non-null Boolean, since unboxing a null throws.
        boolean granted = (Boolean) ob;
        DiagBtActivity activity = (DiagBtActivity) target;
        Intent event = new Intent("ACTION_BT_PERMISSION_CHANGE");
        // The permission-change broadcast goes out before the checks, so listeners hear it even
        // when the result is a refusal.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(event);

        if (!granted) {
            throw new InvalidDataException("没有蓝牙权限！");
        }

        // Fine location is also required only when the BluetoothPermissions condition holds. Once
        // every check passes the method returns Boolean true.
        if (BluetoothPermissions.isHuaweiLocationGranted()) {
            if (!PackageUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                throw new InvalidDataException("没有精确位置权限！");
            }
        }
        return true;
    }

    @Override
    public void onCellsUpdated(List result) {
        PtnPasswordSingleActivity a = (PtnPasswordSingleActivity) target;
        // Fewer than two cells is rejected: the title prompts again, the pattern is cleared and
        // the activity stays open.
        if (result.size() < 2) {
            a.titleView.setText("请至少绘制2个点");
            a.patternLocker.clearPattern(true);
            return;
        }
        // The result is the prefix _9_ followed by CommonUtils.concatAll of the cells. It is
        // returned under RESULT_KEY with RESULT_OK before finishing.
        String pattern = "_9_".concat(CommonUtils.concatAll(result));
        Intent data = new Intent();
        data.putExtra("RESULT_KEY", pattern);
        a.setResult(Activity.RESULT_OK, data);
        a.finish();
    }

    @Override
    public void onTap() {
        // Reads the holder's mPreviewEventListener field by reflection; when that listener is
        // null, a tap does nothing.
        BasePreviewHolder.OnPreviewEventListener callbacks = ClzUtil.getField((PreviewImageHolder) target, "mPreviewEventListener");
        if (callbacks != null) {
            callbacks.onBackPressed();
        }
    }

    @Override
    public void onProgress(long time) {
        CaptureLayout cl = (CaptureLayout) target;
        if (cl.b != null) {
            cl.b.onProgress(time);
        }
        cl.c();
    }

    @Override
    public void onZoom(float percentage) {
        // As in onDurationChanged and onTick, the value is only forwarded to b and is dropped when
        // b is null.
        CaptureLayout cl = (CaptureLayout) target;
        if (cl.b != null) {
            cl.b.onZoom(percentage);
        }
    }

    @Override
    public void onDurationChanged(long duration) {
        CaptureLayout cl = (CaptureLayout) target;
        if (cl.b != null) {
            cl.b.onDurationChanged(duration);
        }
    }

    @Override
    public void onTick(long time) {
        CaptureLayout cl = (CaptureLayout) target;
        if (cl.b != null) {
            cl.b.onTick(time);
        }
    }

    @Override
    public void onInput(String text) {
        GroupManageView v = (GroupManageView) target;
        // Input ends with no change when StrUtil.trim yields null.
        String newGroupName = StrUtil.trim(text);
        if (newGroupName == null) {
            return;
        }

        // Duplicate names are rejected only when the view was set unique (setUnique).
        if (v.adapter.editable) {
            // Comparison is an exact, case-sensitive match on the trimmed name. A match shows a
            // long toast and adds nothing.
            for (GroupItem g : (List<GroupItem>) v.adapter.getData()) {
                if (g.name.equals(newGroupName)) {
                    String msg = "分组 " + newGroupName + " 已存在";
                    Toast.makeText(v.getContext(), msg, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // The new id and sort order are each one above their own maximum, found independently.
        // With items (id 2, sort 5) and (id 4, sort 1), the new group gets id 5 and sort 6; with
        // an empty list, both start at 0.
        int maxId = -1;
        int maxSort = -1;
        for (GroupItem g : (List<GroupItem>) v.adapter.getData()) {
            if (g.id > maxId) {
                maxId = g.id;
            }
            if (g.sortOrder > maxSort) {
                maxSort = g.sortOrder;
            }
        }
        GroupItem group = new GroupItem(maxId + 1, newGroupName, maxSort + 1);
        v.adapter.getData().add(group);
        // The insert is announced at the last index. When the list had been empty, a full refresh
        // follows as well.
        v.adapter.notifyItemInserted(v.adapter.getData().size() - 1);
        if (v.adapter.getData().size() == 1) {
            v.adapter.notifyDataSetChanged();
        }
    }
}
