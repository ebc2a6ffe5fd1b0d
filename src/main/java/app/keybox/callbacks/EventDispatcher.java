/*
 * A single callback object that implements several listener interfaces. The kind set at
 * construction picks the branch taken in accept, onInput and run, and target is the object that
 * branch casts and acts on, so each kind must be paired with a target of the matching type. The Rx
 * observer, permission, pattern, picture-save and cursor-factory methods ignore kind and read
 * target in one fixed way each. addGroup and findGroup treat target as a List of GroupInfo. target
 * is the only mutable state and is public.
 */
package app.keybox.callbacks;

import me.jzn.core.utils.HashUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Debug;
import android.service.autofill.SaveCallback;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.util.AppUtils;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import util.CommonUtils;

import app.ui.actions.UiActionRunnable;
import app.ui.actions.ViewActionListener;

import io.reactivex.functions.Consumer;

import listeners.ClickListener;
import listeners.PromptCallback;

import com.github.ihsg.patternlocker.OnPatternChangeListener;

import app.data.entity.PermissionCallback;

import io.reactivex.MaybeObserver;

import com.luck.picture.lib.interfaces.OnCallbackListener;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.model.ThirdPartLink;

import app.tree.TreeGroup;

import app.group.GroupAdapter;
import group.GroupChangeListener;
import app.group.GroupItem;

import app.keybox.gallery.MediaUtils;

import app.keybox.util.BackupUtils;
import app.keybox.util.LegacyGroups;

import app.auth.KeyManagerBase;

import app.auth.AuthClient;

import prefs.PreferenceStore;

import com.luck.picture.lib.config.PictureMimeType;

import app.crypto.key.AesKeySpec;

import app.exception.InvalidDataException;

import importer.ImportMessageException;

import com.peldefen.keybox.export.exceptions.BadFormatException;

import exceptions.HandledException;

import me.jzn.framework.utils.ErrorUtil;
import me.jzn.alib.ALib;
import me.jzn.framework.utils.RxUtil;

import me.jzn.core.beans.Acc;

import me.jzn.framework.utils.compat.FilePathCompatUtil;

import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.FileUtil;

import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import com.peldefen.keybox.lib.bus.PassChangeEvent;

import app.device.BluetoothPermissions;

import settings.CameraSettings;

import app.task2.MultiTask;

import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.basic.PictureMediaScannerConnection;




import com.peldefen.keybox.MainActivity;
import com.peldefen.keybox.OpenWithActivity;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.ChooseAccActivity;
import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.android.activities.PasswordViewActivity;
import com.peldefen.keybox.android.activities.RegisterActivity;
import com.peldefen.keybox.android.activities.SecurityAuthActivity;
import com.peldefen.keybox.android.activities.comm.DiagBtActivity;
import com.peldefen.keybox.android.activities.comm.DiagnosticsImportActivity;
import com.peldefen.keybox.android.activities.comm.FeedbackActivity;
import com.peldefen.keybox.android.activities.comm.OpLogActivity;
import com.peldefen.keybox.android.activities.comm.RewardActivity;
import com.peldefen.keybox.android.activities.sub.GroupChooseActivity;
import com.peldefen.keybox.android.activities.sub.GroupManageActivity;
import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetoothChooseDeviceBinding;
import com.peldefen.keybox.databinding.ActChooseAccBinding;
import com.peldefen.keybox.databinding.ActDiagAutofillBinding;
import com.peldefen.keybox.databinding.ActDiagnosticsImportBinding;
import com.peldefen.keybox.databinding.ActOpLogBinding;
import com.peldefen.keybox.diagnose.android.activities.DiagnosticsLoginActivity;
import com.peldefen.keybox.diagnose.databinding.ActDiagnosticsLoginBinding;
import com.peldefen.keybox.fragments.FrgHome;
import com.peldefen.keybox.subact.PtnLoginActivity;
import com.peldefen.keybox.ui.views.ThirdpartDispViewWrapper;
import com.peldefen.keybox.vip.VipPassCntDlg;
import com.luck.lib.camerax.widget.CaptureButton;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.tencent.wcdb.database.QueryCursorFactory;
import com.tencent.wcdb.database.BindArgsProgram;
import com.tencent.wcdb.database.QueryProgram;

import java.io.FileNotFoundException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jzn.android.view.groupmanager.GroupChooseView;
import me.jzn.android.view.groupmanager.databinding.GmItemChooseGroupBinding;
import me.jzn.autofill.MyAutofillService;
import me.jzn.core.enums.FileFmt;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;

import me.jzn.core.utils.ClzUtil;

// Shared callback: "kind" selects which action is performed on "target".
public final class EventDispatcher implements Consumer,
        PromptCallback,
        Runnable,
        OnPatternChangeListener,
        PermissionCallback,
        MaybeObserver,
        OnCallbackListener,
        QueryCursorFactory {

    /**
     * Any number a switch does not list falls into that switch's default branch, so an unlisted
     * kind runs the default and fails on a cast if target does not match it.
     */
    public final int kind;
    /**
     * Each branch casts this to its own expected type; pairing the wrong type with a kind throws
     * ClassCastException at call time, not at construction.
     */
    public Object target;

    /**
     * No switch has a case for 25, so accept, onInput and run all take their default branches;
     * target stays null until it is assigned.
     */
    public EventDispatcher() {
        kind = 25;
    }

    @Override
    public void onSubscribe(Disposable handle) {
        // target is treated as the AtomicReference slot for the upstream Disposable. setOnce
        // stores handle only if the slot is empty and otherwise disposes handle. A target also
        // used by onComplete, onError and onSuccess must therefore be an AtomicReference that also
        // has a downstream field.
        java.util.concurrent.atomic.AtomicReference source = (java.util.concurrent.atomic.AtomicReference) target;
        DisposableHelper.setOnce(source, handle);
    }

    /**
     * The type of t depends on kind: Boolean for 0, 7 and 20, Throwable for 1 and 12, Uri for 13,
     * 14 and 16, String for 6, 9 and 10, and a List of strings in the default branch.
     */
    @Override
    public void accept(Object t) {
        Boolean bool;
        switch (kind) {
            // A false answer shows VipPassCntDlg and true opens the add/edit screen, preset to the
            // group selected on the home tab when there is one.
            case 0:
                bool = (Boolean) t;
                MainActivity act = (MainActivity) target;
                if (!bool) {
                    new VipPassCntDlg().showSafely(act);
                } else {
                    // -1 means no group is preset; only a value above -1 is sent as the group_id
                    // extra.
                    int groupId = -1;
                    // Assumes the first tab fragment is a FrgHome; when it is not visible, the
                    // selection there is ignored.
                    FrgHome homeFrg = (FrgHome) (Fragment) ((List) act.navigator.tabController.fragments).get(0);
                    if (!homeFrg.isVisible()) {
                        homeFrg = null;
                    }
                    if (homeFrg != null) {
                        TreeGroup multiGroupInfo = null;
                        int position = homeFrg.checkedPosition;
                        // A negative checkedPosition means nothing is checked, so multiGroupInfo
                        // stays null.
                        if (position >= 0) {
                            multiGroupInfo = (TreeGroup) homeFrg.adapter.groups.get(position);
                        }
                        if (multiGroupInfo != null) {
                            groupId = multiGroupInfo.id;
                            // An id of Integer.MAX_VALUE is handled like no selection and reset to
                            // -1.
                            if (groupId == Integer.MAX_VALUE) {
                                groupId = -1;
                            }
                        }
                    }
                    Intent intent = new Intent(act, PasswordAddOrEditActivity.class);
                    // The test is above -1, so a group id of 0 is still sent, while -1 and a
                    // MAX_VALUE id are not.
                    if (groupId > -1) {
                        intent.putExtra("group_id", groupId);
                    }
                    act.startActivity(intent);
                }
                break;
            // Error consumer for the import started by CopyErrorHandler.onInput. Checks run in
            // order, and the final else catches every error type not listed.
            case 1:
                Throwable tr0 = (Throwable) t;
                BaseActivity baseActivity = ((CopyErrorHandler) target).activity;
                if (tr0 instanceof FileNotFoundException) {
                    baseActivity.showAlert(R.string.error_file_not_exist, false, null);
                } else if (tr0 instanceof ImportMessageException) {
                    String message = tr0.getMessage();
                    // Shows the exception's own message in a confirm dialog with no title, icon or
                    // callback that dismisses itself.
                    Confirm1Dlgfrg dlgfrg = new Confirm1Dlgfrg();
                    dlgfrg.title = null;
                    dlgfrg.autoDismiss = true;
                    dlgfrg.callback = null;
                    dlgfrg.message = message;
                    dlgfrg.iconRes = 0;
                    dlgfrg.showSafely(baseActivity);
                } else if (tr0 instanceof InvalidKeyException) {
                    baseActivity.showAlert(R.string.error_wrong_pass, false, null);
                } else if (tr0 instanceof BadFormatException) {
                    OpenWithActivity.logger2.error("密码文件格式错误", tr0);
                    baseActivity.showAlert(R.string.error_bad_format_file, false, null);
                } else if (tr0 instanceof HandledException) {
                    // A HandledException goes to ErrorUtil.processError, with no alert or log
                    // here.
                    ErrorUtil.processError(tr0);
                } else {
                    // Unrecognised errors are logged and shown with the same bad-format message as
                    // BadFormatException.
                    OpenWithActivity.logger2.error("导入密码错误", tr0);
                    baseActivity.showAlert(R.string.error_bad_format_file, false, null);
                }
                break;
            // Shows the name and MIME type of the opened DocumentFile in the OpenWithActivity
            // preview.
            case 2:
                DocumentFile file = (DocumentFile) t;
                OpenWithActivity owa = (OpenWithActivity) target;
                OpenWithActivity.bindPreview(owa, file.getName(), file.getType());
                break;
            // Reloads the account adapter, puts the chosen account value into the username field,
            // then closes the screen.
            case 5:
                Acc accountInfo = (Acc) t;
                ChooseAccActivity chooseAccActivity = (ChooseAccActivity) target;
                chooseAccActivity.initAccountAdapter();
                ActChooseAccBinding chooseBingding = (ActChooseAccBinding) ChooseAccActivity.getBinding(chooseAccActivity);
                chooseBingding.username.setText(accountInfo.value);
                chooseAccActivity.finish();
                break;
            // Wraps the local account string in an Acc and fills the login fields from it.
            case 6:
                String localAccount = (String) t;
                LoginActivity loginActivity = (LoginActivity) target;
                Acc login = new Acc(localAccount);
                loginActivity.fillAccountFields(login);
                break;
            // Same Boolean gate as kind 0, but true edits the entry being viewed by passing
            // pva.account as the password extra.
            case 7:
                bool = (Boolean) t;
                PasswordViewActivity pva = (PasswordViewActivity) target;
                if (!bool) {
                    VipPassCntDlg dlg = new VipPassCntDlg();
                    dlg.showSafely(pva);
                } else {
                    Intent intent = new Intent(pva, PasswordAddOrEditActivity.class);
                    intent.putExtra("password", pva.account);
                    pva.startActivity(intent);
                }
                break;
            case 9:
                String acc = (String) t;
                RegisterActivity regActivity = (RegisterActivity) target;
                Intent intent = new Intent();
                intent.putExtra("RST_ACC", acc);
                // The caller reads the account from "RST_ACC".
                regActivity.setResult(Activity.RESULT_OK, intent);
                // setResult runs before finish, so the caller receives RESULT_OK together with the
                // account extra.
                regActivity.finish();
                break;
            // Shows the chg_pass_succes alert; the string value is not read.
            case 10:
                String s = (String) t;
                SecurityAuthActivity authActivity = (SecurityAuthActivity) target;
                authActivity.showAlert(R.string.chg_pass_succes, false, null);
                break;
            // Only an InvalidDataException's message is written to logText; other errors leave the
            // view unchanged.
            case 12:
                Throwable tr = (Throwable) t;
                DiagBtActivity btActivity = (DiagBtActivity) target;
                if (tr instanceof InvalidDataException) {
                    ActDiagAutofillBinding binding = (ActDiagAutofillBinding) DiagBtActivity.getBindingThird(btActivity);
                    binding.logText.setText(tr.getMessage());
                }
                break;
            // The binding is read through four different static accessors, each cast to the same
            // binding type. The chosen uri is shown by its document file name and kept as the
            // button's tag.
            case 13:
                Uri uri2 = (Uri) t;
                DiagnosticsImportActivity diagnosticsImportActivity = (DiagnosticsImportActivity) target;

                ActDiagnosticsImportBinding binding0 = (ActDiagnosticsImportBinding) DiagnosticsImportActivity.getBinding(diagnosticsImportActivity);
                binding0.btnChooseFile.setTextSize(14.0F);

                ActDiagnosticsImportBinding binding1 = (ActDiagnosticsImportBinding) DiagnosticsImportActivity.getBindingAlt(diagnosticsImportActivity);
                binding1.btnChooseFile.setTypeface(Typeface.DEFAULT);

                DocumentFile documentFile = FilePathCompatUtil.getDoccumentFile(uri2);
                ActDiagnosticsImportBinding binding2 = (ActDiagnosticsImportBinding) DiagnosticsImportActivity.getBindingSecond(diagnosticsImportActivity);
                binding2.btnChooseFile.setText(documentFile.getName());

                ActDiagnosticsImportBinding binding3 = (ActDiagnosticsImportBinding) DiagnosticsImportActivity.getBindingThird(diagnosticsImportActivity);
                binding3.btnChooseFile.setTag(uri2);
                break;
            // Shows a fixed saved-to-gallery toast; the uri is not read.
            case 14:
                Uri uri3 = (Uri) t;
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                feedbackActivity.showToast("图片已保存到图库Pictures目录中");
                break;
            case 16:
                Uri uri = (Uri) t;
                RewardActivity rewardActivity = (RewardActivity) target;
                // The MIME type comes from the .jpg suffix of the fixed file name through FileFmt,
                // not from the uri.
                String mime = FileFmt.fromSuffix(FileUtil.getSuffix("anquanmimabenwxreward.jpg")).getMime();
                // FLAG_GRANT_READ_URI_PERMISSION lets the app the share intent is sent to read the
                // content uri.
                rewardActivity.startActivity(com.peldefen.keybox.utils.ShareUtil.shareUri(
                        "发送微信打赏码", uri, mime,
                        com.peldefen.keybox.utils.ShareUtil.getWexin()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                break;
            // On success it alerts and posts GroupChangeEvent. The activity finishes whether or
            // not the change succeeded.
            case 20:
                Boolean successed = (Boolean) t;
                GroupManageActivity activity = (GroupManageActivity) target;
                if (successed) {
                    activity.showAlert("更改分组成功", false);
                    CommonUtils.postEvent(new GroupChangeEvent());
                }
                activity.finish();
                break;
            // Fields are copied across: name takes PasswordEntry.account, account takes
            // PasswordEntry.name, and password takes pin, before the view is bound.
            case 26:
                PasswordEntry passwordEntry = (PasswordEntry) t;
                ThirdPartLink info = new ThirdPartLink();
                info.pwdId = passwordEntry.pwdId;
                info.name = passwordEntry.account;
                info.account = passwordEntry.name;
                info.password = passwordEntry.pin;
                ThirdpartDispViewWrapper viewWrapper = (ThirdpartDispViewWrapper) target;
                viewWrapper.binding.dispThirdpart.setData(info);
                break;
            // The ActivityResult is not inspected. Device views already listed are removed before
            // the new scan, so each scan starts from an empty list.
            case 28:
                ActivityResult activityResult = (ActivityResult) t;
                BluetoothChooseDeviceActivity activity0 = (BluetoothChooseDeviceActivity) target;
                ActBluetoothChooseDeviceBinding binding = (ActBluetoothChooseDeviceBinding) BluetoothChooseDeviceActivity.getBindingForPermission(activity0);
                binding.btDeviceWrap.removeAllViews();
                activity0.startScan(BluetoothPermissions.getBluetoothAdapter());
                break;
            // Reached by kind 25 and every unlisted kind. The lines are joined with newlines and
            // appended with no separator before them, so appending [a, b] and then [c] leaves a, a
            // newline, then bc.
            default: {
                List<String> logs = (List<String>) t;
                DiagnosticsLoginActivity diag = (DiagnosticsLoginActivity) target;
                ActDiagnosticsLoginBinding loginBinding = (ActDiagnosticsLoginBinding) DiagnosticsLoginActivity.getBinding(diag);
                loginBinding.txtLog.append(TextUtils.join("\n", logs));
            }
        }
    }

    /**
     * target is a UiActionRunnable whose own target is the CaptureButton. After a grant,
     * captureButton.u is posted with a 500 ms delay, and the view tagged TAG_EXPLAIN_VIEW is
     * removed only when CameraSettings.explainListener is set.
     */
    @Override
    public void onGranted() {
        CaptureButton captureButton = (CaptureButton) ((UiActionRunnable) target).target;
        captureButton.postDelayed(captureButton.u, 500L);
        ViewGroup parent = CaptureButton.b(captureButton);
        // 删除录音提示
        if (parent != null && CameraSettings.explainListener != null) {
            parent.removeView(parent.findViewWithTag("TAG_EXPLAIN_VIEW"));
        }
    }

    @Override
    public void onDenied() {
        // With a permissionHandler set, true is stored under the RECORD_AUDIO key, the permission
        // dialog is shown and the explain view is removed. Without one, the app details settings
        // screen is opened. Both paths use request code 1103.
        MediaUtils fragmentInstance = CameraSettings.permissionHandler;
        final CaptureButton captureButton = (CaptureButton) ((UiActionRunnable) target).target;
        if (fragmentInstance != null) {
            com.luck.picture.lib.utils.SpUtils.putBoolean(captureButton.getContext(), Manifest.permission.RECORD_AUDIO, true);
            MediaUtils.showPermissionDialog(captureButton.getContext(), Manifest.permission.RECORD_AUDIO, 1103);
            // 删除录音提示
            ViewGroup parent = CaptureButton.b(captureButton);
            if (parent != null && CameraSettings.explainListener != null) {
                parent.removeView(parent.findViewWithTag("TAG_EXPLAIN_VIEW"));
            }
            return;
        }
        com.bumptech.glide.AppGlobals.openAppDetailsSettings(captureButton.y, 1103);
    }

    /**
     * Fewer than 2 cells is rejected with a hint and updateStatus(true), the same call used for a
     * wrong pattern. The activity stays open in both cases.
     */
    @Override
    public void onCellsUpdated(List cells) {
        String pwd;
        PtnLoginActivity actPtnLogin = (PtnLoginActivity) target;

        if (cells.size() < 2) {
            actPtnLogin.tipView.setText("请至少绘制2个点");
            actPtnLogin.patternLocker.updateStatus(true);
            return;
        }
        // This one string is both the hash input and the AES key material, so changing the prefix
        // or the cell encoding breaks every stored PTN_HASH and PTN_LOGIN_TOKEN.
        pwd = "_9_".concat(CommonUtils.concatAll(cells));
        Acc account = actPtnLogin.patternHelper;
        AuthClient keyManager = new AuthClient(account);
        new PreferenceStore(KeyManagerBase.buildKeyboxPrefsName(account, false));
        // compare the digest of the drawn pattern with the stored pattern hash
        byte[] sha = HashUtil.hash(HashUtil.HashType.SHA256, BackupUtils.encodeStringBytes(pwd));
        // sha is never null, so Arrays.equals returns false when no PTN_HASH is stored, and an
        // account without a saved pattern always fails here.
        if (Arrays.equals(sha, keyManager.prefs.getBytes("PTN_HASH"))) {
            byte[] token = keyManager.prefs.getBytes("PTN_LOGIN_TOKEN");
            byte[] lt;
            // With no stored token, a matching pattern still finishes with RESULT_OK but puts a
            // null RESULT_KEY. With a token, the token is decrypted with a key built from the same
            // pattern bytes.
            if (token == null) {
                lt = null;
            } else {
                byte[] key = BackupUtils.encodeStringBytes(pwd);
                lt = new AesKeySpec(key, 1).decrypt(token);
            }
            Intent intent = new Intent();
            intent.putExtra("RESULT_KEY", lt);
            actPtnLogin.setResult(Activity.RESULT_OK, intent);
            actPtnLogin.finish();
        } else {
            actPtnLogin.patternLocker.updateStatus(true);
            actPtnLogin.tipView.setText("密码错误！");
            actPtnLogin.tipView.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.colorPrimary));
        }
    }

    /**
     * target is a MultiTask pairing the preview fragment (first) with the media item (second).
     * Loading is dismissed before either outcome.
     */
    @Override
    public void onCall(Object obj) {
        String path = (String) obj;
        MultiTask dispatcher = (MultiTask) target;
        PictureSelectorPreviewFragment fragment = (PictureSelectorPreviewFragment) dispatcher.first;
        LocalMedia media = (LocalMedia) dispatcher.second;
        fragment.dismissLoading();
        // A null or empty path means the save failed. The error text is picked by MIME type,
        // testing audio first, then video, else image; for example, a video type gives
        // ps_save_video_error.
        if (TextUtils.isEmpty(path)) {
            String msg = PictureMimeType.isHasAudio(media.getMimeType()) ? fragment.getString(R.string.ps_save_audio_error)
                    : PictureMimeType.isHasVideo(media.getMimeType()) ? fragment.getString(R.string.ps_save_video_error)
                    : fragment.getString(R.string.ps_save_image_error);
            com.luck.picture.lib.utils.ToastUtils.showToast(fragment.getContext(), msg);
            return;
        }
        new PictureMediaScannerConnection(fragment.getActivity(), path);
        com.luck.picture.lib.utils.ToastUtils.showToast(fragment.getContext(), fragment.getString(R.string.ps_save_success) + "\n" + path);
    }

    /**
     * Query arguments are bound into the program before the BoundQueryCursor is built from it.
     */
    @Override
    public com.tencent.wcdb.database.BoundQueryCursor newCursor(android.database.sqlite.SQLiteCursorDriver driver, BindArgsProgram program) {
        ((SupportSQLiteQuery) target).bindTo(program);
        // The cast assumes the program is the QueryProgram type that newQuery in this class
        // creates.
        return new com.tencent.wcdb.database.BoundQueryCursor(driver, (QueryProgram) program);
    }

    /**
     * target is the in-memory group list. The highest groupId is raised to at least 10000 and then
     * incremented, so ids [3, 10005] give 10006, and an empty list gives 10001.
     */
    public GroupInfo addGroup(Activity activity, String name, int order) throws SessionTimeoutExeption {
        int maxId = -1;
        for (GroupInfo group : (List<GroupInfo>) target) {
            if (group.groupId.intValue() > maxId) {
                maxId = group.groupId;
            }
        }
        // ids of user groups start above 10000
        if (maxId < 10000) {
            maxId = 10000;
        }
        GroupInfo group = new GroupInfo();
        maxId++;
        group.groupId = maxId;
        group.name = name;
        group.sortOrder = order;
        // The database insert runs before the list add, so if it throws, for example with a
        // SessionTimeoutExeption, the list is left unchanged.
        com.bumptech.glide.AppGlobals.getSession(activity).database.addGroup(group);
        ((List) target).add(group);
        return group;
    }

    /**
     * Searches the target list first, then the legacy constant groups. Any failure there returns
     * null and is logged only in debug builds.
     */
    public GroupInfo findGroup(int groupId) {
        for (GroupInfo group : (List<GroupInfo>) target) {
            if (group.groupId.intValue() == groupId) {
                return group;
            }
        }
        try {
            return LegacyGroups.getGroupByLegacyId(groupId);
        } catch (Throwable e) {
            String msg = android.support.v4.media.StringConcat.prefixValue(groupId,
                    "未知的groupId(数据库中没有，也不是常量)");
            if (ALib.isDebug()) {
                ALib.log().error(msg, e);
            }
            return null;
        }
    }

    /**
     * Builds a QueryProgram from the given sql, arguments and cancellation signal; newCursor then
     * binds the target query into its program.
     */
    @Override
    public QueryProgram newQuery(android.database.sqlite.SQLiteDatabase database, String sql, Object[] bindArgs, android.os.CancellationSignal signal) {
        return new QueryProgram(database, sql, bindArgs, signal);
    }

    @Override
    public void onInput(String s) {
        switch (kind) {
            case 3:
                GroupChooseView groupChooseView = (GroupChooseView) target;
                // A null trimmed name skips adding the option.
                String newName = StrUtil.trim(s);
                if (newName != null) {
                    RadioButton radioButton = GmItemChooseGroupBinding.inflate(LayoutInflater.from(groupChooseView.getContext()),
                            groupChooseView.binding.radioGroup, true).root;
                    radioButton.setText(newName);
                    // The button was just inflated and attached, so child count minus one is its
                    // index; the third button gets id 2.
                    radioButton.setId(groupChooseView.binding.radioGroup.getChildCount() - 1);
                    GroupChangeListener listener = groupChooseView.listener;
                    // The group is saved only when a listener is attached, and that listener must
                    // be a GroupChooseActivity. When MultiTask kind 5 completes, a kind 19
                    // dispatcher's run takes the default branch, which posts GroupChangeEvent and
                    // shows the added alert. Errors go to RxUtil.DEF_ERROR_CONSUMER.
                    if (listener != null) {
                        GroupChooseActivity activity = (GroupChooseActivity) listener;
                        io.reactivex.Completable completion = RxUtil.createCompletableInMain(activity, new MultiTask(5, activity, newName)::run);
                        EventDispatcher onAdded = new EventDispatcher(19, activity);
                        completion.subscribe(onAdded::run, RxUtil.DEF_ERROR_CONSUMER);
                    }
                }
                break;
            default: {
                String groupName;
                // Rename path: the listener's target is the GroupItem and its payload the
                // GroupAdapter. A null trimmed name or the unchanged name leaves the item as it
                // is.
                ViewActionListener actionListener = (ViewActionListener) target;
                GroupItem groupItem = (GroupItem) actionListener.target;
                groupName = StrUtil.trim(s);
                if (groupName == null || groupItem.name.equals(groupName)) {
                    break;
                }
                // 检查分组名是否存在
                GroupAdapter adapter = (GroupAdapter) actionListener.payload;
                // Duplicate names are looked for only while editable (setUnique) is set; a duplicate shows
                // a toast and keeps the old name.
                if (adapter.editable) {
                    for (Object item : adapter.getData()) {
                        if (((GroupItem) item).name.equals(groupName)) {
                            String msg = android.support.v4.media.StringConcat.embedValue("分组 ", groupName, " 已存在");
                            android.widget.Toast.makeText(AppUtils.appContext, msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The item is renamed in place, and only its own row is rebound.
                groupItem.name = groupName;
                adapter.notifyItemChanged(adapter.getItemPosition(groupItem));
            }
        }
    }

    @Override
    public void reset() {
        // ignored
    }

    /**
     * Forwards the event to the MaybeObserver read by reflection from target's field named
     * downstream. Renaming that field breaks this at runtime, not at compile time.
     */
    @Override
    public void onComplete() {
        Object source = target;
        ((MaybeObserver) ClzUtil.getField(source, "downstream")).onComplete();
    }

    /**
     * Passes the error through to the same reflectively read downstream observer.
     */
    @Override
    public void onError(Throwable tr) {
        Object source = target;
        ((MaybeObserver) ClzUtil.getField(source, "downstream")).onError(tr);
    }

    /**
     * Passes the value through to the same reflectively read downstream observer.
     */
    @Override
    public void onSuccess(Object obj) {
        Object source = target;
        ((MaybeObserver) ClzUtil.getField(source, "downstream")).onSuccess(obj);
    }

    @Override
    public void run() {
        switch (kind) {
            // target is a ClickListener wrapping the PasswordViewActivity. The delete event is
            // posted before the alert and before the screen closes.
            case 8: // PasswordViewActivity
                CommonUtils.postEvent(new PassChangeEvent(PassChangeEvent.DEL));
                PasswordViewActivity pva = (PasswordViewActivity) ((ClickListener) target).target;
                pva.showAlert(R.string.delete_succes, false, null);
                pva.finish();
                break;
            case 15:
                // The binding is fetched again for each change. The empty-log text is shown and
                // both the send and remove buttons are disabled.
                OpLogActivity opLogActivity = (OpLogActivity) target;
                ActOpLogBinding binding = (ActOpLogBinding) OpLogActivity.getBinding(opLogActivity);
                binding.logText.setText("没有日志文件可供发送");
                binding = (ActOpLogBinding) OpLogActivity.getBinding(opLogActivity);
                binding.sendButton.setEnabled(false);
                binding = (ActOpLogBinding) OpLogActivity.getBinding(opLogActivity);
                binding.removeButton.setEnabled(false);
                break;
            case 17:
                // Reports success to the platform autofill SaveCallback.
                SaveCallback savedCb = (SaveCallback) target;
                savedCb.onSuccess();
                return;
            case 18:
                MyAutofillService autofillService = (MyAutofillService) target;
                // Only in a debug build with a debugger attached is the autofill session closed
                // and cleared; otherwise nothing happens.
                if (ALib.isDebug() && Debug.isDebuggerConnected()) {
                    CommUtil.close(autofillService.session);
                    autofillService.session = null;
                }
                return;
            // Reached by kind 19 from onInput and by any unlisted kind; target must then be a
            // GroupChooseActivity.
            default:
                CommonUtils.postEvent(new GroupChangeEvent());
                ((GroupChooseActivity) target).showAlert("添加成功", false);
        }
    }

    /**
     * The kind chosen here fixes which branch runs, so target must be the type that branch casts
     * to.
     */
    public EventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
