/*
 * Shows one stored password entry read-only and offers edit, delete and leak-check actions.
 * fillView copies each entry field into a bound display row and detaches any row whose value is
 * empty through AppGlobals.removeFromParent. The bus handlers for group changes and logo deletions
 * update rows later, and a row that was detached stays gone. The account field holds the shown
 * entry and is read by those handlers and by the leak query. The leak query gathers deduplicated
 * account/password pairs through addLeakPair and passes them to AppGlobals.g.gotoQueryPassLeak.
 */
package com.peldefen.keybox.android.activities;

import app.crypto.key.KeyboxTaskCallable;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;

import util.CommonUtils;
import app.util.AppUtils;

import app.util2.PackageUtils;
import me.jzn.alib.utils.ResUtil;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.databinding.ActPwdViewBinding;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.logores.inner.LogoRes;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.model.SubPassword;
import app.model.ThirdPartLink;

import app.keybox.util.BackupUtils;
import app.keybox.util.LoginHelper;

import app.data.model.DbSession;

import me.jzn.core.beans.Acc;

import autofill3.AutofillFiller;

import app.logo.AppInfoItem;

import app.data.DataSink;

import me.jzn.core.utils.CommUtil;

import me.jzn.core.exceptions.ShouldNotRunHereException;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.log.ErrorReporter;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import events.LogoDeleteEvent;

import listeners.ClickListener;

import app.task.TaskRunner;

import app.login.ActionDispatcher;

import app.keybox.callbacks.EventDispatcher;

import app.vip.VipPurchaseManager;

public class PasswordViewActivity extends CommToolbarActivity<ActPwdViewBinding> implements View.OnClickListener {
    /**
     * The entry on screen. onGroupChangeEvent, onLogoDeleteEvent and the leak-query menu read it
     * without a null check, so it has to be assigned before any of them runs.
     */
    public PasswordEntry account;
    public static final Logger logger=LoggerFactory.getLogger(PasswordViewActivity.class);
    /**
     * First tries the logo stored under the entry's account value. Only when that finds nothing,
     * the phone field is set and the platform allows querying all packages does it fall back to
     * the installed app with that package name. It returns null when both fail.
     */
    public static final AppInfoItem findAppInfo(Acc context, PasswordEntry decoded) {
        AppInfoItem ret = BackupUtils.loadLogo(context, decoded.account);
        if (ret == null && decoded.phone != null && PackageUtils.canQueryAllPackages()) {
            ApplicationInfo ai = PackageUtils.getApplicationInfo(decoded.phone);
            if (ai != null)
                ret = new AppInfoItem(ai);
        }
        return ret;
    }

    /**
     * Fills every display row from the entry. Each row whose value is empty is passed to AppGlobals.removeFromParent
     * instead of being set.
     */
    public static void fillView(PasswordViewActivity that, PasswordEntry entry) throws SessionTimeoutExeption {
        // getSession can throw SessionTimeoutExeption, which fillView passes on to its caller
        // without touching any view.
        DbSession session = AppGlobals.getSession(that);
        Acc context = session.context;
        // Autofill entries have no group and take their logo from a package name, so this flag
        // switches both the group lookup and the logo lookup.
        final boolean autofill = entry instanceof AutofillFiller;
        //group
        if (autofill)
            setViewValue(that.mBind.dispGroup, "自动填充");
        else
            setViewValue(that.mBind.dispGroup, session.groupManager.findGroup(entry.groupId).name);

        AppInfoItem appInfo;
        // For autofill entries the phone field is used as a package name. A bundled LogoRes wins,
        // then the installed app if package queries are allowed; otherwise there is no logo. For
        // example, phone = null leaves appInfo null, and the logo row is removed below.
        if (autofill) {
            String pkgName = entry.phone;
            if (pkgName != null) {
                LogoRes item = CommonUtils.findLogoRes(pkgName);
                if (item != null)
                    appInfo = new AppInfoItem(item);
                else {
                    if (PackageUtils.canQueryAllPackages()) {
                        ApplicationInfo ai = PackageUtils.getApplicationInfo(entry.phone);
                        if (ai != null)
                            appInfo = new AppInfoItem(ai);
                        else appInfo = null;
                    } else appInfo = null;
                }
            } else appInfo = null;
        } else appInfo = findAppInfo(context, entry);
        if (appInfo == null) {//处理无效的logoId
            AppGlobals.removeFromParent(that.mBind.dispLogo);
        } else {
            that.mBind.dispLogo.setData(appInfo.label);
            that.mBind.dispLogo.setIcon(appInfo.icon);
        }
        //帐户
        setViewValue(that.mBind.dispName, entry.title);
        // The account block is one compound row fed by four fields. It is dropped only when all
        // four are null; if any one is set, the row stays and the null ones are passed as null.
        if (entry.name == null && entry.password == null && entry.url == null && entry.notes == null) {
            AppGlobals.removeFromParent(that.mBind.dispAccount);
        } else {
            that.mBind.dispAccount.setAcc(entry.name);
            that.mBind.dispAccount.setPhone(entry.password);
            that.mBind.dispAccount.setEmail(entry.url);
            that.mBind.dispAccount.setIdcard(entry.notes);
        }
        setViewValue(that.mBind.dispPassword, entry.pin);
        setViewValue(that.mBind.dispPassTips, entry.answer);

        //url
        setViewValue(that.mBind.dispUrl, entry.email);
        //ptn
        setViewValue(that.mBind.dispPtnpwd, entry.iconPath);
        //fppwd
        setViewValue(that.mBind.dispFppwd, BackupUtils.getFpLabel(entry.fingerprintType));
        //prikey
        setViewValue(that.mBind.dispPrivateKey, entry.logo);
        //mnemonics
        if (entry.tagNames == null || entry.tagNames.length == 0)
            AppGlobals.removeFromParent(that.mBind.dispMne);
        else
            that.mBind.dispMne.setData(entry.tagNames);
        //img
        that.setFileList(context, entry.imgs, FileUsage.IMG);
        //file
        that.setFileList(context, entry.files, FileUsage.FILE);
        //remark
        setViewValue(that.mBind.dispRemark, entry.remark);
        //qa
        setViewValue(that.mBind.dispQa, entry.extras);
        //sub
        setViewValue(that.mBind.dispSubpwd, entry.subPasswords);
        //third
        setViewValue(that.mBind.dispThirdpart, entry.thirdPartLinks);

        //expire
        Date expire = entry.createTime;
        // createTime is shown as the expiry date. A date at or before now gets a fixed label. A
        // later date gets formatTimeAgo's text plus a suffix, and the tip is removed if
        // formatTimeAgo returns null.
        if (expire != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            that.mBind.expireTimeDetail.setData(sdf.format(expire));
            if (expire.getTime() <= System.currentTimeMillis()) {
                that.mBind.expireTimeTips.setText("已过期");
            } else {
                String str = LoginHelper.formatTimeAgo(expire);
                if (str == null) AppGlobals.removeFromParent(that.mBind.expireTimeTips);
                else that.mBind.expireTimeTips.setText(str + "过期");
            }
        } else {
            AppGlobals.removeFromParent(that.mBind.expireTimeDetail);
            AppGlobals.removeFromParent(that.mBind.expireTimeTips);
        }
        //modify_time
        Date modifyTimeDate = entry.deleteTime;
        // deleteTime is shown as a modified-time tip only when it lies strictly in the past; null
        // or any time at or after now removes the tip. For example, a time one hour ago shows
        // formatTimeAgo's text plus a suffix.
        if (modifyTimeDate == null) AppGlobals.removeFromParent(that.mBind.modifyTimeTips);
        else if (modifyTimeDate.getTime() >= System.currentTimeMillis())
            AppGlobals.removeFromParent(that.mBind.modifyTimeTips);
        else {
            String str = LoginHelper.formatTimeAgo(modifyTimeDate);
            if (str == null) AppGlobals.removeFromParent(that.mBind.modifyTimeTips);
            else that.mBind.modifyTimeTips.setText(str + "修改");
        }
    }

    /**
     * 防止重复
     */
    public static void addLeakPair(LinkedHashMap<String, String[]> ret, String accout, String pwd) {
        // A pair with both sides null is ignored. The key joins both sides with '-' after mapping
        // null to an empty string, and the first value stored under a key is kept. For example,
        // adding ("bob", "x") twice leaves one entry under "bob-x", and ("bob", null) is stored
        // under "bob-".
        if (accout == null && pwd == null)
            return;
        String key = (accout == null ? "" : accout) + '-' + (pwd == null ? "" : pwd);
        String[] val = new String[]{accout, pwd};
        // putIfAbsent is only available on Map from API 24, so older devices do the same check
        // with get and put. Values are never null, so both paths keep the earlier pair.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            ret.putIfAbsent(key, val);
            return;
        }
        if (ret.get(key) == null)
            ret.put(key, val);
    }

    /**
     * Values that ObjectUtils.isEmpty rejects go to AppGlobals.removeFromParent. A CharSequence goes to a TextView, and
     * anything else needs a DataSink view. Every other pairing throws UnreachableException.
     */
    public static void setViewValue(View textView, Object text) {
        if (CommUtil.isEmpty(text)) {
            AppGlobals.removeFromParent(textView);
            return;
        }
        // The TextView test comes first. A view that is both a TextView and a DataSink therefore
        // takes CharSequence values through setText and any other value through setData.
        if (textView instanceof TextView && text instanceof CharSequence) {
            ((TextView) textView).setText((CharSequence) text);
        } else if (textView instanceof DataSink) {
            ((DataSink) textView).setData(text);
        } else
            throw new ShouldNotRunHereException("不支持的类型:" + textView.getClass());
    }

    @Override
    public final int[] myOptionMenu() {
        Intent intent = getIntent();
        // The extra defaults to true, so a missing extra or a missing intent shows the edit and
        // leak-query menus. Only an explicit false falls back to the parent's menus.
        boolean bFourceView = intent != null ?
                intent.getBooleanExtra("pwd_view_allow_edit", true)
                : true;
        return bFourceView ? new int[]{R.menu.menu_edit, R.menu.menu_leak_query}
                : super.myOptionMenu();
    }

    @Override
    public void onClick(View v) {
        // Only the delete button is handled. The dialog's positive button hands control to a
        // ClickListener built with code 3 and this activity, and the negative button just
        // dismisses the dialog.
        switch (v.getId()) {
            case R.id.delete:
                // touches ResUtils so that it is initialized
                Resources res = ResUtil.getResources();
                new AlertDialog.Builder(this)
                        .setMessage(AppUtils.appContext.getString(R.string.tips_delete))
                        .setPositiveButton(R.string.ok, new ClickListener(3, this))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
                break;
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGlobals.disableScreenshots(this);
        AppHelpers.setClickListener(this, mBind.delete);
        // A missing extra keeps the delete button visible; only an explicit false hides it.
        boolean allowCancel = getIntent().getBooleanExtra("pwd_view_allow_cancel", true);
        if (!allowCancel) {
            mBind.delete.setVisibility(View.GONE);
        }
        // Errors from this main-thread task go to RxUtil's default error consumer rather than to
        // ActionDispatcher.
        RxUtil.createSingleInMain(this, new TaskRunner(6, this)).subscribe(new ActionDispatcher(12, this), RxUtil.DEF_ERROR_CONSUMER);
    }
    @Subscribe(threadType = NYThread.MAIN)
    public void onGroupChangeEvent(GroupChangeEvent event) {
        GroupInfo g;
        try {
            // AppGlobals.getSession may throw SessionTimeoutExeption without declaring it
            if (false) {
                throw (SessionTimeoutExeption) null;
            }
            // The group name is re-read on every group change. A session timeout is reported and
            // leaves the row unchanged.
            g = AppGlobals.getSession(this).groupManager.findGroup(account.groupId);
        } catch (SessionTimeoutExeption e) {
            ErrorReporter.report(e);
            return;
        }
        if (g != null) {//如果刚好被删除了就不需要刷新了
            // An empty group name makes setViewValue detach the group row, and no later event can
            // bring it back.
            setViewValue(mBind.dispGroup, g.name);
        } else {
            // When CommonUtils.debugMode is set, a group missing from the session fails with an
            // AssertionError; otherwise the row is left as it is.
            if (CommonUtils.debugMode)
                throw new AssertionError("找不到分组:" + account.groupId);
        }
    }
    @Keep
    @Subscribe(threadType = NYThread.MAIN)
    public void onLogoDeleteEvent(LogoDeleteEvent event) {
        // Clearing account.account after the logo row is removed means a later delete event for
        // the same logo no longer matches, because equals(null) is false.
        if (event.logo.value.equals(account.account)) {
            AppGlobals.removeFromParent(mBind.dispLogo);
            account.account = null;
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit: {
                try {
                    // AppGlobals.getSession may throw SessionTimeoutExeption without declaring it
                    if (false) {
                        throw (SessionTimeoutExeption) null;
                    }
                    DbSession session = AppGlobals.getSession(this);
                    VipPurchaseManager vipManager = (VipPurchaseManager) AppGlobals.g.getVipManager();
                    RxUtil.createSingleInMain(this, new KeyboxTaskCallable(vipManager, session, 6, false))
                            .subscribe(new EventDispatcher(7, this), RxUtil.DEF_ERROR_CONSUMER);
                } catch (SessionTimeoutExeption e) {
                    ErrorReporter.report(e);
                }
            }
            break;
            case R.id.menu_leak_query: {
                LinkedHashMap<String, String[]> pairs = new LinkedHashMap<>();
                String password = account.pin;
                String accName = account.name;
                // Without a pin, each identifier field (name, password, url, notes) is queued on
                // its own, and null ones are dropped by addLeakPair. With a pin, each non-null
                // identifier is paired with it. If there are none, the pin is queued alone. For
                // example, pin "p" and name "n" with the rest null gives the single pair (n, p).
                if (password == null) {
                    addLeakPair(pairs, accName, null);
                    addLeakPair(pairs, account.password, null);
                    addLeakPair(pairs, account.url, null);
                    addLeakPair(pairs, account.notes, null);
                } else {
                    if (accName != null)
                        addLeakPair(pairs, accName, password);
                    if (account.password != null)
                        addLeakPair(pairs, account.password, account.pin);
                    if (account.url != null)
                        addLeakPair(pairs, account.url, account.pin);
                    if (account.notes != null)
                        addLeakPair(pairs, account.notes, account.pin);
                    if (pairs.size() == 0)
                        addLeakPair(pairs, null, account.pin);
                }

                // Sub-passwords are queued without an account, and third-party links with their
                // own account and password. All of them share the same key scheme, so repeats of
                // earlier pairs are dropped.
                if (account.subPasswords != null) {
                    for (SubPassword subPassword : account.subPasswords) {
                        addLeakPair(pairs, null, subPassword.value);
                    }
                }
                if (account.thirdPartLinks != null) {
                    for (ThirdPartLink link : account.thirdPartLinks) {
                        addLeakPair(pairs, link.account, link.password);
                    }
                }

                // LinkedHashMap keeps insertion order, so the leak screen gets the pairs in the
                // order they were added above.
                ArrayList<String[]> list = new ArrayList<>(pairs.values());
                AppGlobals.g.gotoQueryPassLeak(this, list.toArray(new String[list.size()][]));
            }
            break;
        }
        // Both handled items still fall through to the parent handler, and its return value is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paths are relative to the user directory of the given account. A null or empty array sends
     * the row to AppGlobals.removeFromParent.
     */
    public final void setFileList(Acc context, String[] paths, FileUsage usage) {
        // dispFile and dispImg are each used both as a BaseWithLabel, for removal, and as a
        // DataSink, for setting the list, so each is held under both types.
        BaseWithLabel fd;
        DataSink ds;
        if (usage == FileUsage.FILE) {
            fd = mBind.dispFile;
            ds = mBind.dispFile;
        } else {
            fd = mBind.dispImg;
            ds = mBind.dispImg;
        }
        if (paths == null || paths.length == 0) {
            AppGlobals.removeFromParent(fd);
        } else {
            ArrayList temp = new ArrayList<File>(paths.length);
            for (int i = 0; i < paths.length; i++) {
                // Each relative path is resolved against the account's user files directory; for
                // example, "a.jpg" becomes that directory plus "/a.jpg".
                File f = new File(AppUtils.getUserFilesDir(context), paths[i]);
                // When CommonUtils.debugMode is set, a missing file goes to throwInvalidFile. If
                // that call returns, the method exits without setting any data. Otherwise missing
                // files are still listed.
                if (CommonUtils.debugMode && !f.exists()) {
                    androidx.appcompat.app.KeyPrimitiveFactory.throwInvalidFile(f, "文件不存在:");
                    return;
                }
                temp.add(f);
            }
            ds.setData(temp);
        }
    }
}
