/*
 * Builds a per-account settings screen. Switches cover the manual browser prompt, remembering the
 * last login type, automatic backup to shared storage and automatic backup to email, and arrow
 * rows set the session timeout or open sub-screens. The browser flag lives in the app's default
 * preferences; the other switches use the PublicPref and AuthClient of the current session's
 * store. A backup switch turned on stays off while a password dialog asks for confirmation, and
 * the dialog's callback takes over from there. Turning a backup off removes its flag. It also
 * drops EXPORT_TOKEN once the other backup is no longer enabled, and for shared storage it deletes
 * the backup file from Downloads.
 */
package com.peldefen.keybox.android.activities;


import android.content.ContentResolver;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.viewbinding.ViewBinding;

import me.jzn.core.beans.Acc;

import app.actions.TaggedAction;

import app.auth.MultiRoleHolder;

import app.auth2.DownloadsStore;

import choice.ChoiceCallback;

import app.data.model.DbSession;

import me.jzn.framework.utils.ErrorUtil;

import me.jzn.core.exceptions.ShouldNotRunHereException;

import me.jzn.core.utils.CommUtil;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.login.BackupHelper;
import app.login.BackupErrorHandler;

import com.peldefen.keybox.lib.misc.EmailInfo;

import app.auth.AuthClient;
import com.peldefen.keybox.lib.prefs.PublicPref;

import com.peldefen.keybox.lib.util.PathRuleUtil;
import me.jzn.alib.utils.ResUtil;

import app.util.AppUtils;
import util.CommonUtils;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.utils.AutofillUtil;
import com.peldefen.keybox.android.activities.sub.AccountSettingsActivity;
import com.peldefen.keybox.android.activities.sub.GroupManageActivity;
import com.peldefen.keybox.databinding.ActSettingsBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.dlgs.InputPassDlg;

import java.lang.reflect.Field;

import me.jzn.framework.baseui.dlgs.StringChoiceDialog;
import me.jzn.frwext.rx.RxActivityResult;
import me.jzn.frwext.views.TextViewWithArrow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsActivity extends CommToolbarActivity<ActSettingsBinding>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    public static final Logger logger = LoggerFactory.getLogger(SettingsActivity.class);

    public BackupHelper presenter;

    /**
     * Exposes the activity's binding typed only as ViewBinding.
     */
    public static ViewBinding bindingOf(SettingsActivity activity)
    {
        return activity.mBind;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        new RxActivityResult(this);
        BackupHelper helper = new BackupHelper();
        helper.activity = this;
        presenter = helper;

        // This flag comes from the default preferences rather than the session, so it is set
        // outside the try block and still works when the session lookup times out.
        mBind.manualOpenBrowser.setChecked(AppHelpers.getDefaultPrefs().getBoolean("SHOW_CANT_OPEN_BROWSER"));
        mBind.manualOpenBrowser.setOnCheckedChangeListener(this);

        // every public TextViewWithArrow of the binding gets this activity as click listener
        ViewBinding binding = this.mBind;
        Class[] cs = {TextViewWithArrow.class};
        // getFields returns only public fields, inherited ones included. Adding a new arrow row to
        // the layout therefore wires it here automatically; onClick only needs a matching branch,
        // and a row without one does nothing when tapped.
        for (Field field : binding.getClass().getFields())
        {
            if (CommUtil.isSubClass(field.getType(), cs[0]))
            {
                try
                {
                    ((View) field.get(binding)).setOnClickListener(this);
                } catch (IllegalAccessException e)
                {
                    // Not reachable for fields returned by getFields, since all of them are
                    // public.
                    throw new ShouldNotRunHereException("bind字段都是public的");
                }
            }
        }

        if (!AutofillUtil.isSupported())
        {
            // Hiding the row is one guard; onClick checks the SDK level again before opening the
            // autofill screen.
            mBind.menuAutofill.setVisibility(View.GONE);
        }
        try
        {
            // lets the undeclared SessionTimeoutExeption of the session lookups be caught
            if (false)
            {
                throw (SessionTimeoutExeption) null;
            }
            DbSession dbfs = (DbSession) AppGlobals.requireSessionManager(this).getSession();
            Object[] titleArgs = {dbfs.context.value};
            Resources res = ResUtil.getResources();
            setTitle(AppUtils.appContext.getString(R.string.title_settings, titleArgs));
            // The store keeps the timeout in seconds and the label shows whole minutes by integer
            // division: 300 shows 5, and 90 shows 1.
            Object[] timeoutArgs = {dbfs.store.getSessionTimeout() / 60};
            mBind.idTimeout.setText(AppUtils.appContext.getString(R.string.label_edittimeout,
                    timeoutArgs));
            MultiRoleHolder store = dbfs.store;
            mBind.rememberLoginType.setChecked(((PublicPref) store.secondary).getPref()
                    .getBoolean("REMEMBER_LAST_LOGIN_TYPE", false));
            mBind.rememberLoginType.setOnCheckedChangeListener(this);
            // The shared-storage backup switch is shown and wired only when scoped storage is in
            // use, which matches the Q-or-later check in its handler.
            if (AppGlobals.usesScopedStorage())
            {
                mBind.autoBackupSdcard.setVisibility(View.VISIBLE);
                mBind.autoBackupSdcard.setChecked(((PublicPref) store.secondary).isAutoBackupSdcardEnabled());
                mBind.autoBackupSdcard.setOnCheckedChangeListener(this);
            }
            //邮箱自动备份
            mBind.autoBackupEmail.setVisibility(View.GONE);
            // The email switch is shown only in debug mode and only when email backup is already
            // enabled, so it is always shown checked and can only be turned off from here.
            if (CommonUtils.debugMode && ((PublicPref) store.secondary).isAutoBackupEmailEnabled())
            {
                String email = ((AuthClient) store.primary).prefs
                        .getString("AUTO_BACKUP_EMAIL_INFO");
                if (email == null)
                {
                    throw new ShouldNotRunHereException("能自动备份email，但是email却不存在!");
                }
                // The stored email info is parsed into EmailInfo only as a check before showing
                // the switch; the parsed object is not kept.
                com.alibaba.fastjson2.JSON.parseObject(email, EmailInfo.class).getClass();
                mBind.autoBackupEmail.setVisibility(View.VISIBLE);
                mBind.autoBackupEmail.setChecked(true);
                mBind.autoBackupEmail.setOnCheckedChangeListener(this);
            }
        } catch (SessionTimeoutExeption e)
        {
            ErrorUtil.processError(e);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (buttonView == mBind.manualOpenBrowser)
        {
            // The key exists only while the switch is on; turning it off removes the key instead
            // of storing false.
            if (isChecked)
            {
                AppHelpers.getDefaultPrefs().putBoolean("SHOW_CANT_OPEN_BROWSER", isChecked);
            } else
            {
                AppHelpers.getDefaultPrefs().remove("SHOW_CANT_OPEN_BROWSER");
            }
        } else if (buttonView == mBind.rememberLoginType)
        {
            try
            {
                if (false)
                {
                    throw (SessionTimeoutExeption) null;
                }
                PublicPref prefs = (PublicPref) AppGlobals.getSession(this).store.secondary;
                if (isChecked)
                {
                    // enable and remove keep this flag present only while it is on, the same as
                    // the browser flag.
                    prefs.enable("REMEMBER_LAST_LOGIN_TYPE");
                } else
                {
                    prefs.remove("REMEMBER_LAST_LOGIN_TYPE");
                }
            } catch (SessionTimeoutExeption e)
            {
                ErrorUtil.processError(e);
            }
        } else if (buttonView == mBind.autoBackupSdcard)
        {
            // Below Q this switch does nothing, since its removal path depends on MediaStore
            // Downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                BackupHelper helper = presenter;
                if (isChecked)
                {
                    SettingsActivity activity = helper.activity;
                    // The listener is detached first so that setChecked(false) does not re-enter
                    // this method. The switch is restored as listener afterwards, and TaggedAction
                    // with tag 23 receives the switch and handles the password result.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(activity);
                    InputPassDlg dlg = new InputPassDlg();
                    dlg.callback = new TaggedAction(helper, buttonView, 23, false);
                    dlg.showSafely(activity);
                } else
                {
                    try
                    {
                        if (false)
                        {
                            throw (SessionTimeoutExeption) null;
                        }
                        DbSession session = AppGlobals.getSession(helper.activity);
                        MultiRoleHolder holder = session.store;
                        PublicPref settings = (PublicPref) holder.secondary;
                        settings.remove("AUTO_BACKUP_TO_SDCARD_ENABLED");
                        // EXPORT_TOKEN is shared by both backups, so it is kept while email backup
                        // is still enabled.
                        if (!settings.isAutoBackupEmailEnabled())
                        {
                            ((AuthClient) holder.primary).remove("EXPORT_TOKEN");
                        }
                        String[] selectionArgs = new String[2];
                        Acc account = session.context;
                        // The account's auto-backup relative path is split into a folder part and
                        // a file-name part. These fill the relative_path and _display_name
                        // arguments, so only that one entry in Downloads matches.
                        String fileName = PathRuleUtil.getAutoBackupRelPath(account);
                        Logger backupLogger = DownloadsStore.LOG;
                        ContentResolver contentResolver = AppUtils.appContext.getContentResolver();
                        String[] pathParts = DownloadsStore.splitRelPath(fileName);
                        selectionArgs[0] = pathParts[0];
                        selectionArgs[1] = pathParts[1];
                        int delete = contentResolver.delete(DownloadsStore.DOWNLOADS_URI,
                                "relative_path=? ANd _display_name=?", selectionArgs);
                        // The number of rows deleted is logged, and it is 0 when no backup file
                        // exists.
                        AppUtils.logger().error("delete auto backupFile:{}", Integer.valueOf(delete));
                    } catch (SessionTimeoutExeption e)
                    {
                        ErrorUtil.processError(e);
                    }
                }
            }
        } else if (buttonView == mBind.autoBackupEmail)
        {
            BackupHelper helper = presenter;
            if (isChecked)
            {
                // Same pattern as the SD card switch: stay off until the password dialog's
                // BackupErrorHandler handles it.
                SettingsActivity activity = helper.activity;
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(activity);
                InputPassDlg dlg = new InputPassDlg();
                dlg.callback = new BackupErrorHandler(helper, buttonView);
                dlg.showSafely(activity);
            } else
            {
                try
                {
                    if (false)
                    {
                        throw (SessionTimeoutExeption) null;
                    }
                    MultiRoleHolder holder = AppGlobals.getSession(helper.activity).store;
                    PublicPref settings = (PublicPref) holder.secondary;
                    settings.remove("AUTO_BACKUP_TO_EMAIL_ENABLED");
                    // Below Q shared-storage backup cannot be on, so the token is dropped at once;
                    // on Q and later it is kept while shared-storage backup remains enabled.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !settings.isAutoBackupSdcardEnabled())
                    {
                        ((AuthClient) holder.primary).remove("EXPORT_TOKEN");
                    }
                } catch (SessionTimeoutExeption e)
                {
                    ErrorUtil.processError(e);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == mBind.userInfoSetting)
        {
            AppHelpers.openActivity(this, AccountSettingsActivity.class);
        } else if (v == mBind.idTimeout)
        {
            //会话超时时间
            final int[] timeout = AppGlobals.settings.timeouts;
            final int length = timeout.length;
            final int[] intArray = new int[length];
            for (int i = 0; i < timeout.length; ++i)
            {
                intArray[i] = timeout[i] / 60;
            }
            String[] strArray = new String[length];
            for (int i = 0; i < length; ++i)
            {
                Object[] args = {intArray[i]};
                Resources res = ResUtil.getResources();
                String s = AppUtils.appContext.getString(R.string.timeout, args);
                String append;
                // Only the first three positions get a suffix: index 0 is marked safer, 1 the
                // default and 2 more convenient. Later entries show the plain label.
                if (i == 1)
                {
                    append = " (默认)";
                    s = android.support.v4.media.StringConcat.concat(s, append);
                } else if (i == 0)
                {
                    append = " (更安全)";
                    s = android.support.v4.media.StringConcat.concat(s, append);
                } else if (i == 2)
                {
                    append = " (更方便)";
                    s = android.support.v4.media.StringConcat.concat(s, append);
                }
                strArray[i] = s;
            }
            // ChoiceCallback gets the minute values in the same order as the labels, plus tag 15,
            // so the chosen index maps straight to its minute value.
            ChoiceCallback callback = new ChoiceCallback(this, intArray, strArray, 15, false);
            StringChoiceDialog dialog = new StringChoiceDialog();
            dialog.title = "请选择自动退出时间";
            dialog.items = strArray;
            dialog.callback = callback;
            dialog.showSafely(this);
        } else if (v == mBind.menuGroupManage)
        {
            AppHelpers.openActivity(this, GroupManageActivity.class);
        } else if (v == mBind.menuAutofill)
        {
            // Autofill settings need API 26 or later; on older devices the tap is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                AppHelpers.openActivity(this, AutofillSettingInSessionActivity.class);
            }
        } else if (v == mBind.securitySetting)
        {
            AppHelpers.openActivity(this, SecurityAuthActivity.class);
        }
    }
}
