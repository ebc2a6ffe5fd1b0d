/*
 * Runs a screen that creates a new password entry or edits an existing one passed in the intent
 * under "password". onCreate builds a PasswordFormHelper over the bound views, fills it from the
 * source item when there is one, and keeps a snapshot of the form as the baseline. Save and back
 * both compare the current form against that baseline through hasChanges. Saving then goes through
 * validateAndRun, which checks account fields before running the given action. Choosers for group,
 * fingerprint, expiry, URL, pattern password and mnemonics return their results through
 * RxActivityResult subscriptions or dialog callbacks.
 */
package com.peldefen.keybox.android.activities;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewbinding.ViewBinding;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.sub.GroupChooseActivity;
import com.peldefen.keybox.android.activities.sub.UrlEditActivity;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.form.KAccountEdit;
import com.peldefen.keybox.form.KWithLabelChoose;
import com.peldefen.keybox.form.KWithLabelEditText;
import com.peldefen.keybox.form.KWithLabelPasswordEditWithRand;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.MnemonicsEditActivity;
import com.peldefen.keybox.subact.PtnPasswordTwiceActivity;
import com.peldefen.keybox.ui.dlgs.ExpireTimeChooseDlg;
import com.peldefen.keybox.ui.dlgs.FpPwdChooseDlg;
import com.peldefen.keybox.randpass.RandPassFactory;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import formhelper.PasswordFormHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import commutils.DateUtils;
import commutils.TextUtils2;

import appbase.AppRes;
import appbase.AppUtil;
import appbase.PackageUtils;

import state.SaveState;

import me.jzn.framework.annos.MyOptionMenu;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import navigator.AppNavigator;
import icons.IconLoader;

import events.GroupChangeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rxcallbacks.RxCallback;
import storage.StorageException;

import callbacks.DialogCallback;
import callbacks.ExpireTimeCallback;

import components.AppComponents;

import items.GroupItem;
import items.PasswordItem;

import viewutils.TextViewUtil;
import logs.AppLog;
import logs.ErrorLog;
import logs.ResultHandlers;

import clicks.ClickConstants;

import validation.EmptyFieldException;
import validation.InvalidFieldException;

import drawables.AppIconDrawable;

import choices.ChoiceData;

import actions.DialogAction;

import confirm.ConfirmCallback;

@MyOptionMenu(value = R.menu.menu_save)
public class PasswordAddAndEditActivity extends CommToolbarActivity<ActPwdAddAndEditBinding> implements View.OnClickListener {
    /**
     * Shared logger; no call in this class writes to it.
     */
    public static final Logger LOG = LoggerFactory.getLogger(PasswordAddAndEditActivity.class);
    /**
     * Shortcuts to the chooser views of the binding, set in onCreate and also handed to the form
     * helper so both update the same widgets.
     */
    public KWithLabelChoose groupChoose;
    public KWithLabelChoose fpChoose;
    public KWithLabelChoose expireChoose;
    public KWithLabelChoose mnemonicsChoose;
    /**
     * Created once in onCreate and shared with the password editor and the attachments view, so
     * their sub-screens report results through the same object.
     */
    public RxActivityResult activityResult;
    /**
     * Baseline taken from form.toBean() at the end of onCreate; hasChanges compares every later
     * snapshot against it.
     */
    public PasswordItem originalBean;
    public PasswordFormHelper form;
    //校验成功的字段
    public boolean accChecked;
    /**
     * Each flag skips its check in validateAndRun while it is true.
     */
    public boolean emailChecked;
    public boolean extraChecked;

    /**
     * The static accessors below expose the protected binding to helper classes that only hold a
     * reference to the activity.
     */
    public static ViewBinding bindingOf(PasswordAddAndEditActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding bindingForDialog(PasswordAddAndEditActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding bindingForResult(PasswordAddAndEditActivity activity) {
        return activity.mBind;
    }

    /**
     * Lets callbacks close the screen without going through the overridden onBackPressed and its
     * change check.
     */
    public static void superBackPressed(PasswordAddAndEditActivity activity) {
        activity.callSuperOnBackPressed();
    }

    /**
     * 校验名称及附加字段,失败时显示错误并返回false
     */
    public static boolean validateRequired(PasswordAddAndEditActivity activity) {
        // Checks run in order: the name, which must not be blank after trimming, then security
        // questions, bank cards and attachments; the first EmptyFieldException stops the rest.
        try {
            if (TextUtils2.trimToNull(((ActPwdAddAndEditBinding) activity.mBind).editName.getText()) == null) {
                throw new EmptyFieldException(((ActPwdAddAndEditBinding) activity.mBind).editName, R.string.error_empty_name);
            }
            ((ActPwdAddAndEditBinding) activity.mBind).editName.setError(null);
            ((ActPwdAddAndEditBinding) activity.mBind).securityQuestions.validate();
            ((ActPwdAddAndEditBinding) activity.mBind).bankCards.validate();
            ((ActPwdAddAndEditBinding) activity.mBind).attachments.validate();
            return true;
        } catch (EmptyFieldException ex) {
            // The keyboard is hidden before the error is shown, and focus then moves to the
            // failing view so the user lands on it.
            TextViewUtil.hideKeyboard(activity);
            PasswordFormHelper helper = activity.form;
            String message = ex.getMessage();
            View errView = ex.view;
            helper.showError(errView, message);
            TextViewUtil.requestFocus(errView);
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextViewUtil.fitKeyboard(this);
        // Must exist before the binding's views receive it below, because the password and
        // attachment editors start their sub-screens through it.
        activityResult = new RxActivityResult(this);
        ActPwdAddAndEditBinding vb = mBind;
        vb.editPassword.activityResult = activityResult;
        groupChoose = vb.chooseGroup;
        fpChoose = vb.chooseFp;
        expireChoose = vb.chooseExpire;
        mnemonicsChoose = vb.chooseMnemonics;

        PasswordFormHelper formHelper = new PasswordFormHelper();
        formHelper.ctx = this;
        formHelper.binding = vb;
        formHelper.group = groupChoose;
        formHelper.finger = fpChoose;
        formHelper.expire = expireChoose;
        formHelper.mnemonics = mnemonicsChoose;
        this.form = formHelper;

        // A present extra means edit mode; null means a new entry.
        PasswordItem srcBean = (PasswordItem) getIntent().getSerializableExtra("password");
        if (srcBean != null) {
            setTitle(R.string.title_edit_pass);
            ActPwdAddAndEditBinding binding = (ActPwdAddAndEditBinding) form.binding;
            form.setGroupId(srcBean.groupId);
            KWithLabelEditText nameEdit = binding.editName;
            KAccountEdit accEdit = binding.editAccount;
            nameEdit.setText(srcBean.name);
            try {
                // Prefers the stored logo; only when none is found, a package name is set and
                // package access is granted does it fall back to the installed app's icon. A
                // StorageException is logged and skips only the logo, so the rest of the form is
                // still filled.
                AppIconDrawable logo = IconLoader.loadLogo(AppComponents.get((PasswordAddAndEditActivity) form.ctx).logoStore, srcBean.logo);
                if (logo == null && srcBean.packageName != null && PackageUtils.hasPackagePermission()) {
                    ApplicationInfo info = PackageUtils.getAppInfo(srcBean.packageName);
                    if (info != null) {
                        logo = new AppIconDrawable(info);
                    }
                }
                binding.logo.setLogo(logo);
            } catch (StorageException e) {
                ErrorLog.log(e);
            }
            accEdit.setAcc(srcBean.account);
            accEdit.setPhone(srcBean.phone);
            accEdit.setEmail(srcBean.email);
            accEdit.setIdCard(srcBean.idCard);

            KWithLabelPasswordEditWithRand pwdEdit = binding.editPassword;
            String pwd = srcBean.password;
            String randConfig = srcBean.randConfig;
            pwdEdit.views.edtPassword.setText(pwd);
            // A non-empty random-password config is parsed back into the generator and the tip is
            // shown; an empty or null config clears both, so the editor never keeps a stale
            // generator.
            if (randConfig != null && randConfig.length() != 0) {
                pwdEdit.randPass = RandPassFactory.parse(randConfig);
                pwdEdit.views.randTip.setVisibility(View.VISIBLE);
            } else {
                pwdEdit.randPass = null;
                pwdEdit.views.randTip.setVisibility(View.GONE);
            }
            form.setExpireDate(srcBean.expireDate);
            String url = srcBean.url;
            binding.chooseUrl.setData(new ChoiceData(url, url));
            binding.editRemark.setText(srcBean.remark);
            FpType fpType = srcBean.fpType;
            ChoiceData fpData = fpType == null ? null : new ChoiceData(IconLoader.fpTypeName(fpType), fpType);
            binding.chooseFp.setData(fpData);
            binding.editNote.setText(srcBean.note);
            binding.editExtra.setText(srcBean.extraInfo);
            String[] mnStrs = srcBean.mnemonics;
            // The mnemonic words are shown joined by single spaces, while the raw array is kept as
            // the value; for example {"a","b","c"} displays as "a b c".
            String mnText = DateUtils.isEmpty(mnStrs) ? null : TextUtils.join(" ", mnStrs);
            binding.chooseMnemonics.setData(new ChoiceData(mnText, mnStrs));
            binding.securityQuestions.setData(srcBean.securityQuestions);
            binding.bankCards.setData(srcBean.bankCards);
            // Only the first attachment is shown; an empty or null array clears the view.
            binding.attachments.setData(!DateUtils.isEmpty(srcBean.attachments) ? srcBean.attachments[0] : null);
            mBind.choosePtnPassword.setData(srcBean.twicePassword);
            //旧值保留
            originalBean = form.toBean();
            originalBean.id = srcBean.id;
        } else {
            setTitle(R.string.title_add_pass);
            // With no "group_id" extra the group id is -1.
            int gid = getIntent().getIntExtra("group_id", -1);
            form.setGroupId(gid);
            originalBean = form.toBean();//旧值保留
        }

        //界面点击监听
        AppNavigator.setOnClickListeners(this, mBind.chooseGroup,
                mBind.chooseFp, mBind.chooseExpire);
        AppNavigator.setOnClickListeners(this, mBind.chooseUrl);
        AppNavigator.setOnClickListeners(this, mBind.choosePtnPassword,
                mBind.chooseMnemonics);

        // Set after the listeners are attached; the attachments view uses the same result object
        // as the password editor.
        mBind.attachments.activityResult = activityResult;
    }

    @Subscribe(threadType = NYThread.MAIN)
    @Keep
    public void onGroupChangeEvent(GroupChangeEvent event) {
        // Nothing to refresh when no group is chosen.
        GroupItem oldGrp = (GroupItem) groupChoose.getValue();
        if (oldGrp == null) {
            return;
        }
        int oldGrpId = oldGrp.id;
        try {
            // Reloads the chosen group so a renamed group shows its new name; when the lookup
            // returns null it falls back to the group with id 1.
            GroupItem g = AppComponents.get(this).groupDao.findById(oldGrpId);
            if (g == null)//可能被删除了
                g = AppComponents.get(this).groupDao.findById(1);
            groupChoose.setData(new ChoiceData(g.name, g));
        } catch (StorageException e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // An unchanged form only shows an alert; otherwise the save action runs through
            // validateAndRun.
            if (!hasChanges()) {
                showAlert("密码没有任何改动!", false);
            } else {
                validateAndRun(new DialogAction(5, this));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        ActPwdAddAndEditBinding vb = mBind;
        RxCallback noop = ClickConstants.NOOP;
        if (v == vb.chooseGroup) {
            GroupItem grp = (GroupItem) groupChoose.getValue();
            // Passes the current group id to the chooser, or -1 when none is set.
            int grpId = grp != null ? grp.id : -1;
            activityResult.startForResult(grpId, new GroupChooseActivity.ActiviyResult())
                    .subscribe(new DialogCallback(this, 1), new RxCallback(5), noop);

        } else if (v == vb.chooseFp) {
            FpPwdChooseDlg dlg = new FpPwdChooseDlg();
            dlg.callback = new DialogCallback(this, 2);
            dlg.show(this);
        } else if (v == vb.chooseExpire) {//选择过期时间
            // The expiry dialog opens on the current time unless a value is already set, in which
            // case that value is parsed and used.
            Calendar calendar = Calendar.getInstance();
            if (expireChoose.getValue() != null) {
                calendar.setTime(AppUtil.parseDate((String) expireChoose.getValue()));
            }
            ExpireTimeCallback eis = new ExpireTimeCallback(this);
            ExpireTimeChooseDlg dlg = new ExpireTimeChooseDlg();
            dlg.calendar = calendar;
            dlg.callback = eis;
            dlg.show(this);
        } else if (v == vb.chooseUrl) {//编辑网址
            // The URL editor starts from the text now shown in the URL chooser.
            activityResult.startForResult(vb.chooseUrl.getText(), new UrlEditActivity.ActivityResult())
                    .subscribe(new DialogCallback(this, 3), ResultHandlers.EMPTY, noop);
        } else if (v == vb.choosePtnPassword) {
            activityResult.startForResult(null, new PtnPasswordTwiceActivity.ActiviyResult())
                    .subscribe(new DialogCallback(this, 4), ResultHandlers.EMPTY, new RxCallback(6));
        } else if (v == vb.chooseMnemonics) {//助记词
            // The mnemonics editor receives the current word array, which may be null for a new
            // entry.
            String[] mnStrs = (String[]) mnemonicsChoose.getValue();
            activityResult.startForResult(mnStrs, new MnemonicsEditActivity.ActiviyResult())
                    .subscribe(new DialogCallback(this, 5), ResultHandlers.EMPTY, noop);
        }
    }

    /**
     * 校验数据,并运行m方法
     */
    public final void validateAndRun(DialogAction m) {
        // step records which check was running when one failed; -1 means none started.
        SaveState ss = new SaveState();
        ss.step = -1;
        try {
            if (!accChecked) {
                ss.step = 0;
                mBind.editAccount.validateAccount();
            }
            if (!emailChecked) {
                ss.step = 1;
                KAccountEdit ka = mBind.editAccount;
                ka.edtEmail.setError(null);
                String email = ka.getEmail();
                if (!DateUtils.isEmpty(email) && !email.matches("^(\\w|\\.)+@(\\w+\\.)+\\w+$")) {
                    throw new InvalidFieldException(ka.edtEmail, "邮箱格式不正确");
                }
            }
            if (!extraChecked) {
                ss.step = 2;
                mBind.editAccount.validateExtra();
            }
        }catch (InvalidFieldException ex){
            // A failed check does not block saving: the error is marked on the field and a dialog
            // offers to save anyway or go back and edit, with the save state and action handed to
            // its callback.
            TextViewUtil.hideKeyboard(this);
            form.showError(ex.view, ex.getMessage());
            ConfirmCallback callback = new ConfirmCallback(this, ss, m, 15);
            Confirm2Dlgfrg dlg = new Confirm2Dlgfrg();
            dlg.callback = callback;
            dlg.tag = null;
            dlg.cancelable = true;
            dlg.title = "警告";
            dlg.content = ex.getMessage();
            dlg.okText = "继续保存";
            dlg.cancelText = "去修改";
            dlg.show(this);
            return;
        }

        // Reached only when every check that ran has passed.
        m.run();
    }

    public final boolean hasChanges() {
        PasswordItem ni = form.toBean();
        PasswordItem oi =  originalBean;
        // The id is copied so it never counts as a difference.
        ni.id = oi.id;

        //判断过期时间的变化
        Date oed = oi.expireDate,ned = ni.expireDate;
        // Expiry dates are compared by day only: two times on the same day both format to one
        // yyyyMMdd string, so the original Date is put into the new snapshot and a time-of-day
        // difference does not count as a change.
        if (oed != null) {
            DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String os = sdf.format(oed), ns = sdf.format(ned);
            if (os.equals(ns)) {
                ni.expireDate = oed;
            } else {
                AppLog.debug("过期日期有改动:{}->{}", DateUtils.format(oed), DateUtils.format(ned));
            }
        }
        //相同则没有改动
        return !AppUtil.isSame(originalBean, ni);
    }

    @Override
    public final void onBackPressed() {
        // Leaves at once when nothing changed; otherwise asks whether to discard the edits, and
        // the dialog callback decides what happens next.
        boolean changed = hasChanges();
        if (!changed) {
            AppLog.info("密码没有任何改动！");
            super.onBackPressed();
        } else {
            Resources rs = AppRes.res;
            String content = AppUtil.ctx.getString(R.string.tips_exit_edit);
            DialogCallback callback = new DialogCallback(this, 0);
            Confirm2Dlgfrg dlg = new Confirm2Dlgfrg();
            dlg.callback = callback;
            dlg.tag = null;
            dlg.cancelable = true;
            dlg.title = null;
            dlg.content = content;
            dlg.okText = "确定放弃";
            dlg.cancelText = "继续修改";
            dlg.show(this);
        }
    }

    /**
     * Gives the static superBackPressed a way to reach the base class behaviour past this class's
     * override.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
