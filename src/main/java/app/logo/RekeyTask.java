package app.logo;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson2.l_2;
import com.peldefen.keybox.form.activity.ChooseLogoActivity;
import com.peldefen.keybox.subact.ChangePwdActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import lombok.SneakyThrows;

import me.jzn.core.beans.Acc;
import account.FileContent;
import account.FileType;
import util.CommonUtils;
import app.data.model.DbSession;
import app.keybox.db.DbManager;
import app.dispatch.CallbackDispatcher;
import app.data.entity.AppFacade;
import io.reactivex.functions.Consumer;
import app.functional.ThrowingRunnable;
import app.keybox.ActionHandler;
import app.logo.AppInfoItem;
import log.Log2;
import app.model.PasswordEntry;
import app.session.SessionManager;
import tasks.ChangeLogoTask;
import util.ItemCodec;
import app.keybox.util.OpLog;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

/**
 * Fields are typed Object and cast differently by run() and accept(), so the constructor arguments
 * must match whichever method will be called.
 */
public final class RekeyTask implements Consumer, ThrowingRunnable {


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
            // In run(), callback holds key bytes, logo holds a String and newPassword also holds a
            // String.
            byte[] byteA = (byte[]) this.callback;
            String oldPass = (String)this.logo;
            SessionManager sessionManager = com.bumptech.glide.d.N(null);
        Acc accountInfo = mgr.context;
            sessionManager.refresh();

            FileContent data = new FileContent(FileType.TXT, oldPass);
            // The encrypted bytes serve both as the input to resetKey and as the key of the new
            // DbManager.
            byte[] byteA1 = ItemCodec.encryptItemBytes(data);//转换成加密byte
            AppFacade.resetKey(accountInfo, byteA, byteA1, data);//重设key
            // Only outside debug mode is a new DbSession opened on the new key and installed; in
            // debug mode run() goes straight to the last call.
            if (!CommonUtils.debugMode) {
                DbSession db = new DbSession(accountInfo);
                Log2.info("创建DbManager ->restart rekey!");
                String dir = accountInfo.value;
                DbManager manager = new DbManager(dir, byteA1);
                db.init(manager);
                sessionManager.refresh();
                sessionManager.session = db;//设置mgr
                long timeout = sessionManager.timeout;
                // Expiry is counted on elapsedRealtime, so clock changes do not move it; timeout
                // 300000 at elapsed 1000000 expires at 1300000.
                if (timeout >= 1L) {//如果是-1或0就取消过期机制
                    long l = SystemClock.elapsedRealtime();

                    sessionManager.expireTime = l + timeout;
                    sessionManager.timer = sessionManager.createTimer(timeout);
                }
                DbSession config = com.bumptech.glide.d.y(activity);
                config.store.setPassword((String) newPassword);
                String str5 = config.context.value;
                File file = OpLog.logFile;
                OpLog.write(6, str5, "change pass:" + str5);
                return;
            }
            l_2.z("mMockManager为空，可能需要lib_debug");

    }

    @Override
    public void accept(Object list) {
        List mList = ( List) list;
        // An empty list means no password uses this logo: callback, here a ChangeLogoTask, runs
        // first and then the logo file is deleted.
        if (mList.size() == 0) {
            Acc context = this.mgr.context;
            ChangeLogoTask cl = (ChangeLogoTask) this.callback;

            cl.run();

            LogoUtils.deleteLogo(context, (AppInfoItem) logo);//没有使用的密码
        } else {
            // Titles of the passwords using the logo are joined into the message, e.g. titles A
            // and B give "[A,B]".
            ArrayList names = new ArrayList(mList.size());
            for (Iterator iterator = mList.iterator(); iterator.hasNext(); ) {
                PasswordEntry entry = (PasswordEntry) iterator.next();
                names.add(entry.title);
            }
            String names1 = "该图标被密码[" + TextUtils.join(",", names) + "]使用，是否强制删除?";
            ActionHandler handler = new ActionHandler(14, this);
            // In accept(), activity must be a CallbackDispatcher whose target is a
            // ChooseLogoActivity.
            CallbackDispatcher dispather = (CallbackDispatcher) this.activity;
            ChooseLogoActivity act = (ChooseLogoActivity) dispather.target;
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
