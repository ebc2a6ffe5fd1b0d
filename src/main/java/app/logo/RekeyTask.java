/*
 * Serves two flows with one object. As a runnable it changes the account's password: it resets the
 * key and, in release builds, reopens the database, restarts the session and logs the change. As a
 * consumer it receives the password entries that still use a logo, and either deletes the logo or
 * asks the user to confirm deletion. The constructor's loosely typed fields are read as different
 * types in each flow, so the caller must fill them to match the flow it starts.
 */
package app.logo;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.form.activity.ChooseLogoActivity;
import com.peldefen.keybox.subact.ChangePwdActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import lombok.SneakyThrows;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.alib.ALib;
import app.data.model.DbSession;
import app.keybox.db.DbManager;
import app.dispatch.CallbackDispatcher;
import app.data.entity.AppFacade;
import io.reactivex.functions.Consumer;
import app.functional.ThrowingRunnable;
import app.keybox.ActionHandler;
import app.logo.AppInfoItem;
import me.jzn.framework.utils.TmpDebugUtil;
import app.model.PasswordEntry;
import me.jzn.framework.func.session.SessionManager;
import com.peldefen.keybox.logores.LogoUpdateCallback;
import app.keybox.util.BackupUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import app.keybox.util.OpLog;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

public final class RekeyTask implements Consumer, ThrowingRunnable {


    /**
     * In run(): activity is a ChangePwdActivity, callback a byte array, logo the password string
     * and newPassword the new tips text. In accept(): callback is a LogoUpdateCallback and logo
     * the AppInfoItem to delete.
     */
    public final Object activity;
    public final DbSession mgr;
    public final Object callback;
    public final Object logo;
    public final Object newPassword;

    public RekeyTask(Object activity, DbSession dbManager, Object activity1, Object logo, Object newPassword) {
        this.activity = activity;
        this.mgr = dbManager;
        this.callback = activity1;
        this.logo = logo;
        this.newPassword = newPassword;
    }

    @SneakyThrows
    @Override
    public void run() {
            ChangePwdActivity activity = (ChangePwdActivity) this.activity;
            byte[] byteA = (byte[]) this.callback;
            String oldPass = (String)this.logo;
            // The session manager's expiry is updated before the key reset starts.
            SessionManager sessionManager = com.bumptech.glide.AppGlobals.requireSessionManager(null);
        Acc accountInfo = mgr.context;
            sessionManager.updateExpired();

            // The password is wrapped as a text Pwd and encrypted to bytes. Those bytes go to
            // resetKey and, in release builds, also become the key for the reopened DbManager.
            Pwd data = new Pwd(Pwd.PwdType.TXT, oldPass);
            byte[] byteA1 = BackupUtils.encryptItemBytes(data);//转换成加密byte
            AppFacade.resetKey(accountInfo, byteA, byteA1, data);//重设key
            // Only release builds open a new DbSession over the account's value with the new key
            // bytes. Debug builds end in throwUnreachable after resetKey.
            if (!ALib.isDebug()) {
                DbSession db = new DbSession(accountInfo);
                TmpDebugUtil.debug("创建DbManager ->restart rekey!");
                String dir = accountInfo.value;
                db.init(new DbManager(dir, byteA1));
                // Expiry is counted on elapsedRealtime and keeps the previous timeout; -1 or 0
                // turns expiry off.
                sessionManager.restartSession(db);//设置mgr
                // The new tips are stored through the session looked up again for the activity,
                // after restartSession.
                DbSession config = com.bumptech.glide.AppGlobals.getSession(activity);
                config.store.setPassTips((String) newPassword);
                String accName = config.context.value;
                File file = OpLog.logFile;
                OpLog.write(6, accName, "change pass:" + accName);
                return;
            }
            ThrowHelper.throwUnreachable("mMockManager为空，可能需要lib_debug");

    }

    /**
     * An empty list means no password entry uses the logo.
     */
    @Override
    public void accept(Object list) throws Exception {
        List mList = ( List) list;
        if (mList.size() == 0) {
            Acc context = this.mgr.context;
            LogoUpdateCallback cl = (LogoUpdateCallback) this.callback;

            // The callback gets null before the logo file is deleted.
            cl.accept(null);

            LogoUtils.deleteLogo(context, (AppInfoItem) logo);//没有使用的密码
        } else {
            // Collects the title of each entry that uses the logo. For titles "a" and "b", the
            // dialog message lists "a,b".
            ArrayList names = new ArrayList(mList.size());
            for (Iterator iterator = mList.iterator(); iterator.hasNext(); ) {
                PasswordEntry entry = (PasswordEntry) iterator.next();
                names.add(entry.title);
            }
            String names1 = "该图标被密码[" + TextUtils.join(",", names) + "]使用，是否强制删除?";
            // Confirming the dialog routes action 14 back to this same task.
            ActionHandler handler = new ActionHandler(14, this);
            // In accept(), activity is a CallbackDispatcher whose target is a ChooseLogoActivity,
            // or an ActionHandler whose target is a ChooseLogoDlg.
            FragmentActivity act = this.activity instanceof CallbackDispatcher
                    ? (ChooseLogoActivity) ((CallbackDispatcher) this.activity).target
                    : ((Fragment) ((ActionHandler) this.activity).target).requireActivity();
            // The dialog has no title, no cancel callback and no icon, uses the default button
            // texts, and closes itself after a choice.
            Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
            dlgfrg.callback = handler;
            dlgfrg.cancelCallback = null;
            dlgfrg.autoDismiss = true;
            dlgfrg.title = null;
            dlgfrg.message = names1;
            dlgfrg.iconRes = 0;
            dlgfrg.okText = null;
            dlgfrg.cancelText = null;
            dlgfrg.showSafely(act);
        }
    }

}
