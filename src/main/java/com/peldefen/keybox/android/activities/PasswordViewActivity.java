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

import appcore.AppEnv;
import app.util.AppUtils;

import app.util2.PackageUtils;
import platform.ResUtils;
import platform.UserDirs;

import com.bumptech.glide.c;
import com.bumptech.glide.d;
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

import display.EntryDisplayUtils;
import display.TimeFormat;

import app.data.model.DbSession;

import me.jzn.core.beans.Acc;

import autofill3.AutofillFiller;

import app.logo.AppInfoItem;

import app.data.DataSink;

import lang.ObjectUtils;

import errors.AssertionFailedException;
import errors.UnreachableException;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.log.ErrorReporter;
import async.RxTasks;

import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import events.LogoDeleteEvent;

import dialogs.DialogClickHandler;

import callables.ActivityCallable;

import consumers.ActivityConsumer;

import app.keybox.callbacks.EventDispatcher;

import app.vip.VipPurchaseManager;

/**
 * Detail screen for one PasswordEntry. The event handlers and menu actions read and change the
 * entry held in account.
 */
public class PasswordViewActivity extends CommToolbarActivity<ActPwdViewBinding> implements View.OnClickListener {
    public PasswordEntry account;
    public static final Logger logger=LoggerFactory.getLogger(PasswordViewActivity.class);
    /**
     * Looks up the logo by logoId first. Only if that gives null, the entry names a package and
     * all packages may be queried does it use the installed app's ApplicationInfo. Returns null
     * when neither source matches.
     */
    public static final AppInfoItem findAppInfo(Acc context, PasswordEntry decoded) {
        AppInfoItem ret = EntryDisplayUtils.findLogo(context, decoded.logoId);
        if (ret == null && decoded.packageName != null && PackageUtils.canQueryAllPackages()) {
            ApplicationInfo ai = PackageUtils.getApplicationInfo(decoded.packageName);
            if (ai != null)
                ret = new AppInfoItem(ai);
        }
        return ret;
    }

    /**
     * Fills every display row from the entry. Each row whose value is empty is passed to d.L
     * instead of being set.
     */
    public static void fillView(PasswordViewActivity that, PasswordEntry entry) throws SessionTimeoutExeption {
        DbSession session = d.y(that);
        Acc context = session.context;
        // Autofill entries belong to no group. They get a fixed label, and their logo comes from
        // the bundled logo resources by package name, not by logoId.
        final boolean autofill = entry instanceof AutofillFiller;
        //group
        if (autofill)
            setViewValue(that.mBind.dispGroup, "自动填充");
        else
            setViewValue(that.mBind.dispGroup, session.groupManager.findGroup(entry.groupId).name);

        AppInfoItem appInfo;
        if (autofill) {
            String pkgName = entry.packageName;
            if (pkgName != null) {
                LogoRes item = AppEnv.findLogoRes(pkgName);
                if (item != null)
                    appInfo = new AppInfoItem(item);
                else {
                    if (PackageUtils.canQueryAllPackages()) {
                        ApplicationInfo ai = PackageUtils.getApplicationInfo(entry.packageName);
                        if (ai != null)
                            appInfo = new AppInfoItem(ai);
                        else appInfo = null;
                    } else appInfo = null;
                }
            } else appInfo = null;
        } else appInfo = findAppInfo(context, entry);
        // Null here covers both an unknown logoId and a package that is neither bundled nor
        // queryable.
        if (appInfo == null) {//处理无效的logoId
            d.L(that.mBind.dispLogo);
        } else {
            that.mBind.dispLogo.setData(appInfo.label);
            that.mBind.dispLogo.setIcon(appInfo.icon);
        }
        //帐户
        setViewValue(that.mBind.dispName, entry.name);
        // The account row is set when at least one of the four identifiers exists. The other
        // setters may then receive null.
        if (entry.account == null && entry.phone == null && entry.email == null && entry.idcard == null) {
            d.L(that.mBind.dispAccount);
        } else {
            that.mBind.dispAccount.setAcc(entry.account);
            that.mBind.dispAccount.setPhone(entry.phone);
            that.mBind.dispAccount.setEmail(entry.email);
            that.mBind.dispAccount.setIdcard(entry.idcard);
        }
        setViewValue(that.mBind.dispPassword, entry.password);
        setViewValue(that.mBind.dispPassTips, entry.passTips);

        //url
        setViewValue(that.mBind.dispUrl, entry.url);
        //ptn
        setViewValue(that.mBind.dispPtnpwd, entry.ptnPassword);
        //fppwd
        setViewValue(that.mBind.dispFppwd, EntryDisplayUtils.toDisplayText(entry.fpPassword));
        //prikey
        setViewValue(that.mBind.dispPrivateKey, entry.privateKey);
        //mnemonics
        if (entry.mnemonics == null || entry.mnemonics.length == 0)
            d.L(that.mBind.dispMne);
        else
            that.mBind.dispMne.setData(entry.mnemonics);
        //img
        that.setFileList(context, entry.images, FileUsage.IMG);
        //file
        that.setFileList(context, entry.files, FileUsage.FILE);
        //remark
        setViewValue(that.mBind.dispRemark, entry.remark);
        //qa
        setViewValue(that.mBind.dispQa, entry.qa);
        //sub
        setViewValue(that.mBind.dispSubpwd, entry.subPasswords);
        //third
        setViewValue(that.mBind.dispThirdpart, entry.thirdParts);

        //expire
        Date expire = entry.expireTime;
        if (expire != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            that.mBind.expireTimeDetail.setData(sdf.format(expire));
            // A due time equal to the current time already counts as expired.
            if (expire.getTime() <= System.currentTimeMillis()) {
                that.mBind.expireTimeTips.setText("已过期");
            } else {
                String str = TimeFormat.formatTimeAgo(expire);
                // formatTimeAgo may return null, and the tips row is then left unfilled.
                if (str == null) d.L(that.mBind.expireTimeTips);
                else that.mBind.expireTimeTips.setText(str + "过期");
            }
        } else {
            d.L(that.mBind.expireTimeDetail);
            d.L(that.mBind.expireTimeTips);
        }
        //modify_time
        Date modifyTimeDate = entry.modifyTime;
        // Only modify times strictly in the past get relative text. Null, current or future times
        // leave the row unfilled.
        if (modifyTimeDate == null) d.L(that.mBind.modifyTimeTips);
        else if (modifyTimeDate.getTime() >= System.currentTimeMillis())
            d.L(that.mBind.modifyTimeTips);
        else {
            String str = TimeFormat.formatTimeAgo(modifyTimeDate);
            if (str == null) d.L(that.mBind.modifyTimeTips);
            else that.mBind.modifyTimeTips.setText(str + "修改");
        }
    }

    /**
     * 防止重复
     */
    public static void addLeakPair(LinkedHashMap<String, String[]> ret, String accout, String pwd) {
        // Pairs with neither part are dropped.
        if (accout == null && pwd == null)
            return;
        // The key joins both parts with '-', and a missing part becomes empty: ("bob", null) gives
        // "bob-" and (null, "pw") gives "-pw".
        String key = (accout == null ? "" : accout) + '-' + (pwd == null ? "" : pwd);
        String[] val = new String[]{accout, pwd};
        // putIfAbsent exists only from API 24. The get/put below keeps the same first-wins rule on
        // older versions. Values are never null, so both paths agree.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            ret.putIfAbsent(key, val);
            return;
        }
        if (ret.get(key) == null)
            ret.put(key, val);
    }

    /**
     * Values that ObjectUtils.isEmpty rejects go to d.L. A CharSequence goes to a TextView, and
     * anything else needs a DataSink view. Every other pairing throws UnreachableException.
     */
    public static void setViewValue(View textView, Object text) {
        if (ObjectUtils.isEmpty(text)) {
            d.L(textView);
            return;
        }
        if (textView instanceof TextView && text instanceof CharSequence) {
            ((TextView) textView).setText((CharSequence) text);
        } else if (textView instanceof DataSink) {
            ((DataSink) textView).setData(text);
        } else
            throw new UnreachableException("不支持的类型:" + textView.getClass());
    }

    @Override
    public final int[] myOptionMenu() {
        Intent intent = getIntent();
        // "pwd_view_allow_edit" defaults to true, so a missing intent or extra still shows the
        // edit and leak-query menus. Only an explicit false uses the base menus.
        boolean bFourceView = intent != null ?
                intent.getBooleanExtra("pwd_view_allow_edit", true)
                : true;
        return bFourceView ? new int[]{R.menu.menu_edit, R.menu.menu_leak_query}
                : super.myOptionMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // touches ResUtils so that it is initialized
                Resources res = ResUtils.resources;
                // Deletion runs only after the user confirms. DialogClickHandler(3, this) is
                // attached to the positive button.
                new AlertDialog.Builder(this)
                        .setMessage(AppUtils.appContext.getString(R.string.tips_delete))
                        .setPositiveButton(R.string.ok, new DialogClickHandler(3, this))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
                break;
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.q(this);
        c.c0(this, mBind.delete);
        // "pwd_view_allow_cancel" defaults to true. When it is false the delete button is GONE and
        // takes no layout space.
        boolean allowCancel = getIntent().getBooleanExtra("pwd_view_allow_cancel", true);
        if (!allowCancel) {
            mBind.delete.setVisibility(View.GONE);
        }
        RxTasks.run(this, new ActivityCallable(6, this)).e0(new ActivityConsumer(12, this), RxTasks.defaultErrorHandler);
    }
    @Subscribe(threadType = NYThread.MAIN)
    public void onGroupChangeEvent(GroupChangeEvent event) {
        GroupInfo g;
        try {
            // d.y may throw SessionTimeoutExeption without declaring it
            if (false) {
                throw (SessionTimeoutExeption) null;
            }
            g = d.y(this).groupManager.findGroup(account.groupId);
        } catch (SessionTimeoutExeption e) {
            ErrorReporter.report(e);
            return;
        }
        if (g != null) {//如果刚好被删除了就不需要刷新了
            setViewValue(mBind.dispGroup, g.name);
        } else {
            // A missing group only fails in debug builds. Release builds keep the current label.
            if (AppEnv.debugMode)
                throw new AssertionFailedException("找不到分组:" + account.groupId);
        }
    }
    @Keep
    @Subscribe(threadType = NYThread.MAIN)
    public void onLogoDeleteEvent(LogoDeleteEvent event) {
        // Clearing logoId keeps the held entry from pointing at the deleted logo. A null logoId
        // never matches, because equals is called on the event's id.
        if (event.logo.value.equals(account.logoId)) {
            d.L(mBind.dispLogo);
            account.logoId = null;
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit: {
                try {
                    // d.y may throw SessionTimeoutExeption without declaring it
                    if (false) {
                        throw (SessionTimeoutExeption) null;
                    }
                    DbSession session = d.y(this);
                    VipPurchaseManager vipManager = (VipPurchaseManager) d.g.getVipManager();
                    RxTasks.run(this, new KeyboxTaskCallable(vipManager, session, 6, false))
                            .e0(new EventDispatcher(7, this), RxTasks.defaultErrorHandler);
                } catch (SessionTimeoutExeption e) {
                    ErrorReporter.report(e);
                }
            }
            break;
            case R.id.menu_leak_query: {
                // Insertion order and first-wins deduplication decide which pairs are queried, and
                // in what order. With no password, each identifier is queried alone. With a
                // password, each present identifier is paired with it.
                LinkedHashMap<String, String[]> pairs = new LinkedHashMap<>();
                String password = account.password;
                String accName = account.account;
                if (password == null) {
                    addLeakPair(pairs, accName, null);
                    addLeakPair(pairs, account.phone, null);
                    addLeakPair(pairs, account.email, null);
                    addLeakPair(pairs, account.idcard, null);
                } else {
                    if (accName != null)
                        addLeakPair(pairs, accName, password);
                    if (account.phone != null)
                        addLeakPair(pairs, account.phone, account.password);
                    if (account.email != null)
                        addLeakPair(pairs, account.email, account.password);
                    if (account.idcard != null)
                        addLeakPair(pairs, account.idcard, account.password);
                    // The password is queried alone only when the entry has no identifier.
                    if (pairs.size() == 0)
                        addLeakPair(pairs, null, account.password);
                }

                if (account.subPasswords != null) {
                    for (SubPassword subPassword : account.subPasswords) {
                        // Sub-passwords are queried without an account. Third-party links keep
                        // their own account/password pairs.
                        addLeakPair(pairs, null, subPassword.value);
                    }
                }
                if (account.thirdParts != null) {
                    for (ThirdPartLink link : account.thirdParts) {
                        addLeakPair(pairs, link.account, link.password);
                    }
                }

                // Each element is {account, password}. Either part may be null, but never both.
                ArrayList<String[]> list = new ArrayList<>(pairs.values());
                d.g.gotoQueryPassLeak(this, list.toArray(new String[list.size()][]));
            }
            break;
        }
        // Handled items still fall through to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paths are relative to the user directory of the given account. A null or empty array sends
     * the row to d.L.
     */
    public final void setFileList(Acc context, String[] paths, FileUsage usage) {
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
            d.L(fd);
        } else {
            ArrayList temp = new ArrayList<File>(paths.length);
            for (int i = 0; i < paths.length; i++) {
                File f = new File(UserDirs.getUserDir(context), paths[i]);
                // In debug builds one missing file stops the method before setData, so none of the
                // list is shown. Release builds list missing files as well.
                if (AppEnv.debugMode && !f.exists()) {
                    androidx.appcompat.app.a_2.w(f, "文件不存在:");
                    return;
                }
                temp.add(f);
            }
            ds.setData(temp);
        }
    }
}
