/*
 * Account screen: shows the user name, avatar and VIP status, and offers backup, import, export,
 * account switching and exit. onCreate builds the permission and activity-result helpers.
 * onCreateView wires the click handlers and starts async loads, and onClick dispatches on the
 * tapped view. Bus events on the main thread update the backup notice, the avatar and the VIP
 * badge through the binding, so they rely on the view existing. Backup and import choices branch
 * on AppGlobals.usesScopedStorage(): scoped storage uses the newer activities and document files,
 * otherwise the legacy directory and activities are used.
 */
package com.peldefen.keybox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;
import me.jzn.core.utils.EqUtil;

import me.jzn.alib.ALib;
import app.util2.RawResourceUtils;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothTransferChooseCSActivity;
import com.peldefen.keybox.compat.BackupActivity;
import com.peldefen.keybox.compat.ImportActivity;
import com.peldefen.keybox.compat10.BackupNewActivity2;
import com.peldefen.keybox.compat10.ImportNewActivity;
import com.peldefen.keybox.databinding.FrgMyBinding;
import com.peldefen.keybox.lib.base.CommFragment;
import com.peldefen.keybox.ui.views.FrgMyAvatarView;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import app.data.entity.AppFacade;
import app.data.model.DbSession;
import app.export.BackupCallback;
import app.export.ExportCallback;
import app.export.ExportDialogListener;
import app.file.FileMimes;
import backup.BackupUtils;
import app.auth2.DownloadsStore;
import app.auth2.UriIndex;
import app.auth2.ViewConsumer;
import app.vip.VipPurchaseManager;
import com.peldefen.keybox.vip.VipInfo;
import com.peldefen.keybox.compat.utils.LegacySdcardUtil;

import app.task.TaskRunner;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import listeners.ClickListener;
import actions.ActionCallback;


import me.jzn.core.beans.Acc;

import com.peldefen.keybox.lib.bus.BackupFileEvent;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import events.PassStateEvent;
import com.peldefen.keybox.lib.bus.VipEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.framework.baseui.dlgs.IdxChoiceDialog;
import me.jzn.framework.ext.PathAndIdDocumentFile;
import me.jzn.framework.ext.PathDocumentFile;
import me.jzn.frwext.rx.PermissionRequester;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.RxUtil;
import me.xqs.alib.utils.PixUtil;

/**
 * 显示更多等。。。
 */
public class FrgMy extends CommFragment<FrgMyBinding> implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Built in onCreate. The legacy-backup click uses it to request WRITE_EXTERNAL_STORAGE before
     * anything else runs.
     */
    public PermissionRequester permissionHelper;
    public RxActivityResult rxActivityResult;
    public AppFacade loginHelper;

    /**
     * 在标题上添加icon
     * @param content
     * @param iconResIds
     * @return
     */
    public static SpannableString withIcons(CharSequence content, int ...iconResIds){
        //前面预留位置放图标
        final char TITLE_LEFT_SP = ' ';
        // The text gets one leading space per icon plus one more as a gap before the content. For
        // example, two icons and "CSV" give "   CSV" with length 6. Spans then cover indices 0 and
        // 1, and index 2 stays a plain space.
        StringBuilder lb = new StringBuilder(iconResIds.length + 1 + content.length());
        for (int i = 0; i < iconResIds.length; i++) {
            lb.append(TITLE_LEFT_SP);
        }
        lb.append(TITLE_LEFT_SP).append(content);
        SpannableString content3 =  new SpannableString(lb);

        for (int i = 0; i < iconResIds.length; i++) {
            int iconResId = iconResIds[i];
            Resources resources = RawResourceUtils.resources;
            // Each icon is loaded through the application context and sized to a 20dp square. It
            // is centred on its own placeholder character, and the exclusive span covers just that
            // one position.
            Drawable drawable = ContextCompat.getDrawable(AppUtils.appContext, iconResId);
            int iconSize = PixUtil.dp2px(20.0F);//dp
            drawable.setBounds(0,0, iconSize, iconSize);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
            content3.setSpan(imageSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content3;
    }

    /**
     * 是否有兼容文件存在
     * @param acc
     * @return
     */
    public static boolean hasBackupFile(Acc acc) {
        // Under scoped storage, both the indexed document files and the public downloads backups
        // are scanned, and either the backup suffix or ".csv" counts as a match. On legacy
        // storage, only the account's backup directory is scanned, and only the backup suffix
        // counts.
        if(AppGlobals.usesScopedStorage()){
            // Returns on the first match. With no matching indexed file, the search falls through
            // to the downloads list.
            Iterator docFiles = UriIndex.loadDocumentFiles().iterator();
            while(docFiles.hasNext()){
                String filename = ((PathDocumentFile) docFiles.next()).getName();
                if(filename.endsWith(FileMimes.suffix) || filename.endsWith(".csv")){
                    return true;
                }
            }

            //公用下载区
            for(PathAndIdDocumentFile curFile: (ArrayList<PathAndIdDocumentFile>) DownloadsStore.listBackupFiles()){
                String filename = curFile.getName();
                if(filename.endsWith(FileMimes.suffix) || filename.endsWith(".csv")){
                    return true;
                }
            }
            return false;
        }else{
            File backupDir = BackupUtils.backupDir(acc);
            if(backupDir.exists() && backupDir.isDirectory()){
                // listFiles returns null on an I/O error; that case is treated the same as an
                // empty directory.
                File[] files = backupDir.listFiles();
                if(files != null){
                    for(File file: files){
                        if(file.getName().endsWith(FileMimes.suffix)){
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    public final void showExportChoice(DbSession ctx) {
        // Order matters. Index 0 receives the app icon and index 1 the browser icons further down,
        // and the dialog reports the picked position to its listener.
        final String titles[] = {
                "导出加密备份文件",
                "导出Chrome/Edge的CSV文件<br/><small><em>(仅限[账号/密码]类)</em></small>",
        };
        CharSequence[] span = new CharSequence[titles.length];
        for(int i = 0; i < titles.length; i++){
            HtmlCompat.fromHtml(titles[i], HtmlCompat.FROM_HTML_MODE_COMPACT);
            String title = titles[i];
            Logger logger = ALib.log();
            // Each HTML title becomes styled text. The second title's <br/> puts its small italic
            // note on a line of its own.
            span[i] = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY);
        }

        span[0] = withIcons(span[0], R.mipmap.ic_launcher);
        span[1] = withIcons(span[1], R.drawable.i_chrome, R.drawable.i_edge);


        // The listener holds this fragment and the session, which it needs to run the chosen
        // export. The dialog has no title and is shown through showSafely on the host activity.
        ExportDialogListener itemListener = new ExportDialogListener(this, ctx);
        FragmentActivity activity = getActivity();
        IdxChoiceDialog frg = new IdxChoiceDialog();
        frg.title = null;
        frg.items = span;
        frg.itemListener = itemListener;
        frg.showSafely(activity);
    }

    @Subscribe(threadType = NYThread.MAIN)
    @Keep
    public void onBackupEvent(BackupFileEvent e) {
        FrgMyBinding binding = (FrgMyBinding) this.binding;
        // The backup notice row is shown only when the event reports a backup. Otherwise it is set
        // to GONE, which also frees its layout space.
        boolean show = e.hasBackup();
        binding.navMsg.setVisibility(show? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View v) {
        FrgMyBinding binding = (FrgMyBinding) this.binding;
        if(v == binding.navMsg){
            // The notice opens the newer backup screen under scoped storage and the older one
            // otherwise.
            if(AppGlobals.usesScopedStorage()){
                AppHelpers.openActivity(getActivity(), BackupNewActivity2.class);
            }else{
                AppHelpers.openActivity(getActivity(), BackupActivity.class);
            }
        }else if(v == binding.menuImport){
            if(AppGlobals.usesScopedStorage()){
                // Each entry is replaced by an icon-prefixed version: the app icon, the browser
                // icons, or the CSV icon. The first entry rebuilds the same literal text.
                final CharSequence[] items = {
                        "导入加密备份文件", "导入Chrome/Edge的CSV文件", "导入普通的CSV文件"
                };
                items[0] = withIcons("导入加密备份文件", R.mipmap.ic_launcher);
                items[1] = withIcons(items[1], R.drawable.i_chrome, R.drawable.i_edge);
                items[2] = withIcons(items[2], R.drawable.if_csv);

                // Built the same way as the export dialog, with no title. The picked index goes to
                // a ClickListener that holds this fragment.
                ClickListener itemListener = new ClickListener(2, this);
                FragmentActivity activity = getActivity();
                IdxChoiceDialog frg = new IdxChoiceDialog();
                frg.title = null;
                frg.items = items;
                frg.itemListener = itemListener;
                frg.showSafely(activity);
            }else{
                Class activityType = AppGlobals.usesScopedStorage()? ImportNewActivity.class: ImportActivity.class;
                AppHelpers.openActivity(getActivity(), activityType);
            }
        }else if(v == binding.menuExport) {
            // If getting the session throws SessionTimeoutExeption, it is logged and no export dialog
            // appears.
            try {
                DbSession ctx = AppGlobals.getSession(getActivity());
                showExportChoice(ctx);
            } catch (SessionTimeoutExeption e) {
                ErrorUtil.processError(e);
            }
        }else if(v == binding.menuLegacyBackup){
            //先申请存储权限
            Observable permissionSource = permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE").subscribeOn(Schedulers.io());
            // The permission request runs on the io scheduler, and each result is mapped to a
            // Completable by ActionCallback. Completion is delivered on the main thread to
            // BackupCallback, and any error goes to ExportCallback.
            ActionCallback mapper = new ActionCallback(6);
            Completable operatorSource = permissionSource.flatMapCompletable(mapper);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            BackupCallback done = new BackupCallback(this);
            ExportCallback failed = new ExportCallback(this, 1);
            operatorSource.observeOn(scheduler).subscribe(done::run, failed::accept);
        }else if(v == binding.menuChgAcc){
            // The session is stopped before LoginActivity starts with B_EXTRA_CHANGE_ACC set. The
            // host then finishes, so going back does not return to this account's screen.
            AppGlobals.requireSessionManager(null).stopSession();
            Activity activity = getActivity();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("B_EXTRA_CHANGE_ACC", true);
            activity.startActivity(intent);
            activity.finish();
        }else if(v == binding.menuExit){
            // Confirming exit runs ExportCallback with this fragment. Cancel has no callback, and
            // the dialog dismisses itself. Title, button texts and icon are left null or 0 and
            // only the message is set.
            ExportCallback callback = new ExportCallback(this, 0);
            FragmentActivity activity = getActivity();
            String title = "你确定要退出程序吗?";
            Confirm2Dlgfrg frg = new Confirm2Dlgfrg();
            frg.callback = callback;
            frg.cancelCallback = null;
            frg.autoDismiss = true;
            frg.title = null;
            frg.message = title;
            frg.iconRes = 0;
            frg.okText = null;
            frg.cancelText = null;
            frg.showSafely(activity);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are bound to this fragment in onCreate, before any click handler can use
        // them.
        permissionHelper = new PermissionRequester(this);
        rxActivityResult = new RxActivityResult(this);
        getActivity();
        loginHelper = new AppFacade(27);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // Set by super.onCreateView, so it is read only after that call.
        FrgMyBinding binding = (FrgMyBinding) this.binding;

        // Registers every menu row that onClick branches on.
        AppHelpers.setClickListener(this, binding.navMsg);
        AppHelpers.setClickListener(this, binding.menuImport, binding.menuExport);
        AppHelpers.setClickListener(this, binding.menuLegacyBackup);
        AppHelpers.setClickListener(this, binding.menuChgAcc, binding.menuExit);
        // The Bluetooth row is linked to its activity through setHref instead of a click branch in
        // this fragment.
        binding.toBtTransfer.setHref(BluetoothTransferChooseCSActivity.class);

        try {
            // The user name comes from the current session's account. If the session has timed
            // out, the error is logged and both the name and the avatar load are skipped, but the
            // rest of the view setup still runs.
            Acc acc = ((DbSession) AppGlobals.requireSessionManager((Activity) getContext()).getSession()).context;
            binding.avatarView.binding.idUserName.setText(acc.value);
            //异步加载后更新头像视图
            View avatar = binding.avatarView;
            BaseActivity context = (BaseActivity) avatar.getContext();
            // The avatar task runs through RxUtil.createSingleInMain on the avatar's activity, and
            // its result is applied to the avatar view. Errors go to the default error consumer.
            RxUtil.createSingleInMain(context, new TaskRunner(14, context))
                    .subscribe(new ViewConsumer(1, avatar), RxUtil.DEF_ERROR_CONSUMER);
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }

        // The legacy backup row is shown only when AppGlobals.usesScopedStorage() is false and the keybox directory exists.
        // Otherwise it keeps its layout visibility.
        if(!AppGlobals.usesScopedStorage() && LegacySdcardUtil.needMoveLegacy()){
            binding.menuLegacyBackup.setVisibility(View.VISIBLE);
        }

        // The business contact and reward rows are always hidden on this screen.
        binding.menuBizContact.setVisibility(View.GONE);
        binding.menuReward.setVisibility(View.GONE);

        // The first VIP badge comes from the purchase manager's client. Later changes arrive
        // through onVipEvent.
        VipInfo vipStatus = ((VipPurchaseManager) AppGlobals.g.getVipManager()).client.getVIPInfo();
        binding.avatarView.updateVipStatus(vipStatus);

        // The result of this async task goes to a BackupCallback, the same type that receives the
        // legacy-backup completion.
        RxUtil.createSingleInMain(this, new TaskRunner(4, this))
                .subscribe(new BackupCallback(this), RxUtil.DEF_ERROR_CONSUMER);

        return ret;
    }

    @Subscribe(threadType = NYThread.MAIN)
    @Keep
    public void onPassChangeEvent(PassChangeEvent e) {
        FrgMyBinding binding = (FrgMyBinding) this.binding;
        // Only change types 1 and 2 reload the avatar, using the same task as onCreateView. Other
        // types are ignored.
        if(EqUtil.eqAnyT(e.getChangeType(), new Integer[]{1, 2})){
            View avatar = binding.avatarView;
            BaseActivity context = (BaseActivity) avatar.getContext();
            RxUtil.createSingleInMain(context, new TaskRunner(14, context))
                    .subscribe(new ViewConsumer(1, avatar), RxUtil.DEF_ERROR_CONSUMER);
        }
    }

    @Subscribe(threadType = NYThread.MAIN)
    @Keep
    public void onVipEvent(VipEvent e) {
        FrgMyBinding binding = (FrgMyBinding) this.binding;
        // The badge is redrawn from the VIP info carried by the event, not from the purchase
        // manager.
        VipInfo vipStatus = e.getVipInfo();
        binding.avatarView.updateVipStatus(vipStatus);
    }

    @Subscribe(threadType = NYThread.MAIN)
    @Keep
    public void onPassChangeEvent(PassStateEvent e) {
        FrgMyBinding binding = (FrgMyBinding) this.binding;
        FrgMyAvatarView avatarView = binding.avatarView;
        throw null;
    }
}
