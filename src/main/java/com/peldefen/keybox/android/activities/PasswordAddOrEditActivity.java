/*
 * Screen that either edits a password entry passed in the intent under "password" or creates a new
 * one. onCreate gives one RxActivityResult to the activity and several child widgets, builds a
 * PasswordEditorForm over the binding, fills the form from the entry (or loads the group's default
 * fingerprint for a new entry), and snapshots the collected form as savedPassword. hasChanges
 * compares the image list, the file list and a freshly collected entry against that snapshot, and
 * both the save menu item and back navigation depend on it. Saving goes through validateThen,
 * which checks phone, email and ID card in order and, on a failure, shows a confirm dialog whose
 * callback gets the flags and the stage reached. Event bus subscribers keep the group choice and
 * the logo in step with deletions made elsewhere.
 */
package com.peldefen.keybox.android.activities;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewbinding.ViewBinding;

import app.auth.PasswordEditorForm;

import app.auth2.PunctuationChars;

import app.keybox.gallery.MediaUtils;

import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.model.ThirdPartLink;

import app.startup.DateSetListener;
import app.startup.PasswordEditCallback;
import app.startup.PasswordFieldListener;

import app.ui.actions.LabeledValue;
import app.ui.actions.UiActionRunnable;

import app.util.AppUtils;


import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import events.LogoDeleteEvent;

import app.keybox.util.BackupUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.sub.GroupChooseActivity;
import com.peldefen.keybox.android.activities.sub.UrlEditActivity;
import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.form.KAccountEdit;
import com.peldefen.keybox.form.KWithLabelChoose;
import com.peldefen.keybox.form.KWithLabelEditText;
import com.peldefen.keybox.form.KWithLabelFile;
import com.peldefen.keybox.form.KWithLabelImage;
import com.peldefen.keybox.form.KWithLabelPasswordEditWithRand;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.randpass.RandPassGenerator;
import com.peldefen.keybox.subact.MnemonicsEditActivity;
import com.peldefen.keybox.subact.PtnPasswordTwiceActivity;
import com.peldefen.keybox.ui.dlgs.ExpireTimeChooseDlg;
import com.peldefen.keybox.ui.dlgs.FpPwdChooseDlg;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import imggrid.drag.ImageUri;

import io.reactivex.internal.functions.Functions;


import me.jzn.framework.annos.MyOptionMenu;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.jzn.core.beans.Acc;

import input.InputException;
import app.validation.ValidationException;

import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.TmpDebugUtil;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.logo.AppInfoItem;

import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.alib.utils.DateUtil;
import java.util.Objects;
import me.jzn.alib.ALib;
import me.jzn.alib.utils.ResUtil;

import state.ActionState;

import confirm.SaveConfirmCallback;

/**
 * 添加或编辑密码对象
 */
@MyOptionMenu(R.menu.menu_save)
public class PasswordAddOrEditActivity extends CommToolbarActivity<ActPwdAddAndEditBinding> implements View.OnClickListener {
    public static final Logger LOGGER = LoggerFactory.getLogger(PasswordAddOrEditActivity.class);

    /**
     * These four fields are set in onCreate to the same view objects as the matching binding
     * fields, so onClick can compare a clicked view against either; they are null before onCreate.
     */
    public KWithLabelChoose groupChoose;
    public KWithLabelChoose fpPwdChoose;
    public KWithLabelChoose expireTimeChoose;
    public KWithLabelChoose mnemonicsChoose;

    /**
     * Built in onCreate. Its collectFormData builds both the savedPassword baseline and the entry
     * that hasChanges compares against it, so both sides come from the same code.
     */
    public PasswordEditorForm formHelper;

    /**
     * Baseline for change detection. hasChanges copies its pwdId onto each freshly collected
     * entry, and onLogoDeleteEvent clears its account together with the logo widget.
     */
    public PasswordEntry savedPassword; // 用户保存id和创建时间
    /**
     * One instance, created in onCreate, serves every launcher on this screen, including those
     * inside the password, logo, image, file and third-party widgets.
     */
    public RxActivityResult activityResult;

    /**
     * 表单项检测
     *
     * @return 字段是否全部合法
     */
    public static boolean checkRequiredFields(PasswordAddOrEditActivity that) {
        // Checks run in order: name, question rows, sub-password rows, third-party account. The
        // first InputException skips the rest, so only one error shows at a time. A null result
        // from StrUtil.trim counts as an empty name.
        try {
            // 密码名必填
            KWithLabelEditText nameEdit = that.mBind.nameEdit;
            if (StrUtil.trim(nameEdit.getText()) == null) {
                throw new InputException(that.mBind.nameEdit, R.string.error_empty_name);
            }
            // Clears an error left by an earlier failed attempt once the name passes.
            nameEdit.setError(null);
            // 校验问答
            that.mBind.qaInput.validateRows();
            // 校验子密码
            that.mBind.subpwdInput.validateRows();
            // 校验帐号
            that.mBind.thirdpartInput.validateAccount();
            // 校验完毕
            return true;
        } catch (InputException e) {
            // On failure, hides the keyboard, focuses the failing view with its message and shakes
            // it, then returns false so the caller stops.
            AppGlobals.hideSoftKeyboard(that);
            PasswordEditorForm helper = that.formHelper;
            String message = e.getMessage();
            View view = e.view;
            helper.focusAndShowError(view, message);
            AppGlobals.shake(view);
            return false;
        }
    }

    // 供外部回调访问
    public static ViewBinding bindingOf(PasswordAddOrEditActivity activity) {
        // This accessor and the other binding accessors below all return the same mBind instance.
        return activity.mBind;
    }

    public static ViewBinding getBindingOf(PasswordAddOrEditActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding viewBindingOf(PasswordAddOrEditActivity activity) {
        return activity.mBind;
    }

    public static void superOnBackPressed(PasswordAddOrEditActivity activity) {
        // Reaches the base class's onBackPressed through callSuperOnBackPressed, so it skips this
        // class's unsaved-changes prompt.
        activity.callSuperOnBackPressed();
    }

    public static ViewBinding bindOf(PasswordAddOrEditActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding mBindOf(PasswordAddOrEditActivity activity) {
        return activity.mBind;
    }

    @Override
    public void onClick(View v) {
        // Picks the action by view identity. Only the six views registered at the end of onCreate
        // are routed here, and any other view does nothing.
        ActPwdAddAndEditBinding binding = this.mBind;
        if (v == binding.groupChoose) {// 选择分组
            GroupInfo info = (GroupInfo) this.groupChoose.getValue();
            // -1 is passed to the chooser as the current group when nothing is selected yet.
            int oldGroupId = info != null ? info.groupId : -1;
            // The second argument of PasswordFieldListener is 0 for the group result, 1 for the
            // URL result and 2 for the mnemonics result, so one listener class serves all three
            // launchers.
            this.activityResult.launch(oldGroupId, new GroupChooseActivity.ActiviyResult())
                    .subscribe(new PasswordFieldListener(this, 0), new MediaUtils(23), Functions.EMPTY_ACTION);
        } else if (v == binding.fpPwdChoose) {// 选择指纹
            PasswordEditCallback binder = new PasswordEditCallback(this);
            FpPwdChooseDlg dlg = new FpPwdChooseDlg();
            dlg.callback = binder;
            dlg.showSafely(this);
        } else if (v == binding.expireTimeChoose) {// 过期时间
            // Defaults to the current date. A stored value is cast to String and parsed as
            // yyyy-MM-dd, for example "2030-01-31", so the dialog opens on the previously chosen
            // day.
            Calendar calendar = Calendar.getInstance();
            if (this.expireTimeChoose.getValue() != null) { // 设置旧值
                calendar.setTime(DateUtil.parse("yyyy-MM-dd", (String) this.expireTimeChoose.getValue()));
            }
            DateSetListener listener = new DateSetListener(this);
            ExpireTimeChooseDlg dlg = new ExpireTimeChooseDlg();
            dlg.calendar = calendar;
            dlg.dateSetListener = listener;
            dlg.showSafely(this);
        } else if (v == binding.urlChoose) {// 选择地址
            this.activityResult.launch(binding.urlChoose.getText(), new UrlEditActivity.ActivityResult())
                    .subscribe(new PasswordFieldListener(this, 1), RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
        } else if (v == binding.ptnPasswordEdit) {// 解锁密码
            // The pattern-password screen is launched with no input, and its result goes to
            // PasswordEditCallback.
            this.activityResult.launch(null, new PtnPasswordTwiceActivity.ActiviyResult())
                    .subscribe(new PasswordEditCallback(this), RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
        } else if (v == binding.mnemonicsChoose) {// 输入助记词
            // The current mnemonics array is passed in, so the editor starts from the existing
            // words.
            this.activityResult.launch((String[]) this.mnemonicsChoose.getValue(), new MnemonicsEditActivity.ActiviyResult())
                    .subscribe(new PasswordFieldListener(this, 2), RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGlobals.disableScreenshots(this);
        this.activityResult = new RxActivityResult(this);

        // 初始化UI
        ActPwdAddAndEditBinding binding = this.mBind;
        // Every widget that launches a sub-screen gets the same RxActivityResult, including the
        // brineTo view nested inside thirdpartInput.
        binding.passwordEdit.activityResult = this.activityResult;
        this.groupChoose = binding.groupChoose;
        this.fpPwdChoose = binding.fpPwdChoose;
        this.expireTimeChoose = binding.expireTimeChoose;
        this.mnemonicsChoose = binding.mnemonicsChoose;// 助记词
        binding.logoChoose.activityResult = this.activityResult;
        binding.imageEdit.activityResult = this.activityResult;
        binding.fileEdit.activityResult = this.activityResult;
        binding.thirdpartInput.activityResult = this.activityResult;
        binding.thirdpartInput.binding.inputThirdPart.brineTo.activityResult = this.activityResult;

        // The helper gets the activity, the binding and the four chooser fields. usageField is the
        // expire-time chooser and headerField is the mnemonics chooser.
        PasswordEditorForm helper = new PasswordEditorForm();
        helper.activity = this;
        helper.binding = binding;
        helper.groupField = this.groupChoose;
        helper.fpTypeField = this.fpPwdChoose;
        helper.usageField = this.expireTimeChoose;
        helper.headerField = mnemonicsChoose;
        this.formHelper = helper;

        // 初始化页面
        PasswordEntry passwordEntry = (PasswordEntry) this.getIntent().getSerializableExtra("password");
        // A serialized entry in the extra means edit mode. If it is absent, the screen creates a
        // new entry.
        if (passwordEntry != null) {// 编辑
            this.setTitle(R.string.title_edit_pass);
            // 填充表单
            ActPwdAddAndEditBinding formBinding = (ActPwdAddAndEditBinding) helper.binding;
            ThirdPartLink noThirdpart = null;
            Acc accountInfo;
            try {
                if (false) {
                    throw (SessionTimeoutExeption) null;
                }
                // A SessionTimeoutExeption leaves the account info null. The logo lookup and file
                // loading below receive null.
                accountInfo = AppGlobals.getSession((PasswordAddOrEditActivity) helper.activity).context;
            } catch (SessionTimeoutExeption e) {
                ErrorUtil.processError(e);
                accountInfo = null;
            }
            // Loads the group's default fingerprint before the entry's own fields. The entry's
            // fingerprint type is applied to fpPwdChoose further down, after this default.
            helper.loadFingerprint(passwordEntry.groupId);
            KWithLabelEditText nameEdit = formBinding.nameEdit;
            KAccountEdit accountEdit = formBinding.accountEdit;
            nameEdit.setText(passwordEntry.title);
            // The logo lookup receives the session account info, which may be null after a session
            // timeout.
            AppInfoItem logo = PasswordViewActivity.findAppInfo(accountInfo, passwordEntry);
            formBinding.logoChoose.setLogo(logo);
            // The account widget's fields are filled from the entry fields exactly as paired here.
            accountEdit.setAcc(passwordEntry.name);
            accountEdit.setPhone(passwordEntry.password);
            accountEdit.setEmail(passwordEntry.url);
            accountEdit.setIdCard(passwordEntry.notes);
            KWithLabelPasswordEditWithRand passwordEdit = formBinding.passwordEdit;
            String password = passwordEntry.pin;
            String randPassRule = passwordEntry.question;
            passwordEdit.binding.passwordEdit.setText(password);
            // A non-empty rule is parsed as JSON into the random-password config and the tips line
            // is shown. A null or empty rule clears the config and hides the tips.
            if (randPassRule != null && randPassRule.length() != 0) {
                passwordEdit.randPassConfig = RandPassGenerator.fromJson(randPassRule);
                passwordEdit.binding.txtConfTips.setVisibility(View.VISIBLE);
            } else {
                passwordEdit.randPassConfig = null;
                passwordEdit.binding.txtConfTips.setVisibility(View.GONE);
            }
            helper.setDateField(passwordEntry.createTime);
            String url = passwordEntry.email;
            formBinding.urlChoose.setData(new LabeledValue(url, url));
            formBinding.remarkEdit.setText(passwordEntry.remark);
            FpType fpType = passwordEntry.fingerprintType;
            // A null fingerprint type gives null data. Otherwise the label comes from
            // BackupUtils.getFpLabel and the enum is kept as the value.
            LabeledValue fpData = fpType == null ? null : new LabeledValue(BackupUtils.getFpLabel(fpType), fpType);
            formBinding.fpPwdChoose.setData(fpData);
            formBinding.passTipsEdit.setText(passwordEntry.answer);
            formBinding.privateKeyEdit.setText(passwordEntry.logo);
            formBinding.remarkEdit.setText(passwordEntry.remark);
            String[] mnemonics = passwordEntry.tagNames;
            // Words are joined with single spaces for display, so {"a","b","c"} shows as "a b c",
            // while the raw array stays as the value. A null or empty array gives null text.
            String mnemonicsText = CommUtil.isEmpty(mnemonics) ? null : TextUtils.join(" ", mnemonics);
            ((ActPwdAddAndEditBinding) helper.binding).mnemonicsChoose.setData(new LabeledValue(mnemonicsText, mnemonics));
            // Images and files go through the same helper, and FileUsage tells them apart.
            helper.setFileField(accountInfo, passwordEntry.imgs, FileUsage.IMG);
            helper.setFileField(accountInfo, passwordEntry.files, FileUsage.FILE);
            formBinding.qaInput.setData(passwordEntry.extras);
            formBinding.subpwdInput.setData(passwordEntry.subPasswords);
            // Only the first third-party link is shown. A null or empty array passes null.
            formBinding.thirdpartInput.setData(!CommUtil.isEmpty(passwordEntry.thirdPartLinks) ? passwordEntry.thirdPartLinks[0] : noThirdpart);
            binding = this.mBind;
            binding.ptnPasswordEdit.setData(passwordEntry.iconPath);
            // The baseline is read back from the filled widgets rather than taken from
            // passwordEntry, so it matches exactly what the form holds now.
            this.savedPassword = helper.collectFormData();
            this.savedPassword.pwdId = passwordEntry.pwdId;// 编辑id不变
        } else {// 新增
            this.setTitle(R.string.title_add_pass);
            // 空白页面加载默认指纹
            int groupId = this.getIntent().getIntExtra("group_id", -1);
            helper.loadFingerprint(groupId);
            // Using the blank form as the baseline means backing out of an untouched new form does
            // not trigger the discard prompt.
            this.savedPassword = helper.collectFormData();// 视为已保存的
        }

        // 事件监听
        binding = this.mBind;
        AppHelpers.setClickListener(this, binding.groupChoose, binding.fpPwdChoose, binding.expireTimeChoose);
        AppHelpers.setClickListener(this, this.mBind.urlChoose);
        binding = this.mBind;
        AppHelpers.setClickListener(this, binding.ptnPasswordEdit, binding.mnemonicsChoose);
    }

    @Subscribe(threadType = NYThread.MAIN)
    @Keep
    public void onGroupChangeEvent(GroupChangeEvent event) {
        // When no group is selected, the event is ignored.
        GroupInfo selectedGrp = (GroupInfo) this.groupChoose.getValue();
        if (selectedGrp == null) {
            return;
        }
        int groupId = selectedGrp.groupId;
        try {
            if (false) {
                throw (SessionTimeoutExeption) null;
            }
            GroupInfo group = AppGlobals.getSession(this).groupManager.findGroup(groupId);
            // 如果删除了自定义分组，设置为“默认”
            if (group == null) {
                group = AppGlobals.getSession(this).groupManager.findGroup(1);
            }
            this.groupChoose.setData(new LabeledValue(group.name, group));
        } catch (SessionTimeoutExeption e) {
            // On session timeout the error is handed to ErrorUtil and the current selection stays
            // as it was.
            ErrorUtil.processError(e);
        }
    }

    @Keep
    @Subscribe(threadType = NYThread.MAIN)
    public void onLogoDeleteEvent(LogoDeleteEvent event) {
        // When the deleted logo matches the baseline's account, both the widget and the baseline
        // are cleared together.
        if (event.logo.value.equals(this.savedPassword.account)) {
            this.mBind.logoChoose.setLogo(null);
            this.savedPassword.account = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save) {
            // Saving starts only when something changed. validateThen gets flags 0, so all three
            // checks run, and UiActionRunnable(13, this) runs once they pass or are confirmed
            // past. The item is always passed on to super.
            if (!hasChanges()) {
                this.showAlert("密码没有任何改动!", false);
            } else {
                validateThen(0, new UiActionRunnable(13, this));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 收集字段，与已保存的数据比较，返回是否有变化
     *
     * @return 是否有变化
     */
    public final boolean hasChanges() {
        // 图片无改动
        KWithLabelImage imageEdit = this.mBind.imageEdit;
        if (!imageEdit.editable) {// 非编辑状态
            ThrowHelper.throwIllegalState("非编辑状态!");
            return false;
        }
        // The widget's current images are compared with sortedUris. A null list and an empty list
        // count the same, so no images before and none now means no change.
        List<ImageUri> imgDrags = imageEdit.binding.imgLine.getData();
        ArrayList<Uri> oldImgs = imageEdit.sortedUris;
        // 注意没有选择图片时 imgs可能为null
        if (oldImgs == null || oldImgs.size() == 0) {
            if (imgDrags != null) {// 原来没有，现在有
                if (imgDrags.size() != 0) {
                    return true;
                }
            }
        } else {// 原来有
            if (imgDrags == null || imgDrags.size() == 0) return true;// 原来有，现在没有
            if (oldImgs.size() != imgDrags.size()) return true;
            // 原来有，现在也有
            List<Uri> newImgs = new ArrayList<>(imgDrags.size());
            for (ImageUri imgDrag : imgDrags) {
                newImgs.add(imgDrag.uri);
            }
            // 1 2 3 列表比较受排序影响
            Collections.sort(newImgs);
            for (int i = 0; i < oldImgs.size(); i++) {
                Uri img1 = oldImgs.get(i);
                Uri img2 = newImgs.get(i);
                if (!img1.equals(img2)) return true;
            }
        }

        // 文件无改动
        KWithLabelFile fileEdit = this.mBind.fileEdit;
        if (!fileEdit.editable) {// 非编辑状态
            ThrowHelper.throwIllegalState("非编辑状态!");
            return false;
        }
        // Files follow the same rules as images. null and empty count the same, a different count
        // is a change, and otherwise the lists are compared in sorted order.
        List<File> oldFiles1 = fileEdit.binding.fileLine.getData();
        ArrayList<File> oldFiles = fileEdit.sortedFiles;
        if (oldFiles == null || oldFiles.size() == 0) {
            if (oldFiles1 != null) {// 原来没有，现在有
                if (oldFiles1.size() != 0) {
                    return true;
                }
            }
        } else {// 原来有
            if (oldFiles1 == null || oldFiles1.size() == 0) return true;// 原来有，现在没有
            if (oldFiles.size() != oldFiles1.size()) return true;
            // 原来有，现在也有
            List<File> oldFiles2 = new ArrayList<>(oldFiles1);
            // 1 2 3 列表比较受排序影响
            Collections.sort(oldFiles2);
            for (int i = 0; i < oldFiles.size(); i++) {
                File img1 = oldFiles.get(i);
                File img2 = oldFiles2.get(i);
                if (!img1.equals(img2)) return true;
            }
        }

        // 表单字段
        PasswordEntry passwordEntry = this.formHelper.collectFormData();
        passwordEntry.pwdId = this.savedPassword.pwdId;// 设置ID信息
        Date d1 = passwordEntry.createTime;
        Date d2 = this.savedPassword.createTime;
        // Dates are compared by calendar day. If the baseline date is, say, 10:00 and the new one
        // 15:30 on the same day, the baseline Date is copied over and no change is seen. If the
        // baseline date is null, nothing is adjusted. If the day differs, the difference is logged
        // and kept.
        if (d2 != null) {
            // 采用yyyyMMdd化的日期比较
            DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            if (sdf.format(d2).equals(sdf.format(d1))) {
                passwordEntry.createTime = d2;
            } else {
                Logger logger = ALib.log();
                TmpDebugUtil.debug("过期日期有改动:{}->{}", DateUtil.format("yyyy-MM-dd HH:mm:ss", d2),
                        DateUtil.format("yyyy-MM-dd HH:mm:ss", d1));
            }
        }
        // For non-array objects Objects.deepEquals uses PasswordEntry's equals, so the result
        // depends on which fields that method compares.
        return !Objects.deepEquals(this.savedPassword, passwordEntry);
    }

    /**
     * 校验通过（或确认忽略）后再操作
     *
     * @param flags  已确认跳过的校验项
     * @param action 校验通过后执行的操作
     */
    public final void validateThen(int flags, UiActionRunnable action) {
        // Bit 1 skips the phone check, bit 2 the email check and bit 4 the ID card check. stage
        // records the check last started (-1 before any), so after an exception it equals the
        // failing check's bit; for example, flags 0 with a bad email gives stage 2.
        ActionState state = new ActionState();
        state.stage = -1;
        try {
            // 手机号
            if ((flags & 0x01) == 0) {// stage==1
                state.stage = 1;
                this.mBind.accountEdit.validatePhone();
            }
            // 邮箱
            if ((flags & 2) == 0) {// stage==2
                state.stage = 2;
                KAccountEdit accEdit = this.mBind.accountEdit;
                // Clears the previous email error so a corrected value shows none.
                accEdit.email.setError(null);
                String email = accEdit.getEmail();
                if (!CommUtil.isEmpty(email)) {
                    char[] chars = PunctuationChars.CHARS;
                    if (!email.matches("^(\\w|\\.)+@(\\w+\\.)+\\w+$")) {
                        throw new ValidationException(accEdit.email, "邮箱格式不正确");
                    }
                }
            }
            // 身份证号
            if ((flags & 4) == 0) {// stage==4
                state.stage = 4;
                this.mBind.accountEdit.validateIdCard();
            }
        } catch (ValidationException e) {
            // The first failure ends validation. The error is shown on its field, and the dialog
            // lets the user save anyway or go back and edit; the callback receives flags, state
            // and action for that choice.
            AppGlobals.hideSoftKeyboard(this);
            this.formHelper.focusAndShowError(e.view, e.getMessage());
            // stage in (1,2,4) 都到这里实现
            String msg = e.getMessage();
            SaveConfirmCallback callback = new SaveConfirmCallback();
            callback.activity = this;
            callback.flags = flags;
            callback.state = state;
            callback.action = action;
            Confirm2Dlgfrg dlg = new Confirm2Dlgfrg();
            dlg.callback = callback;
            dlg.cancelCallback = null;
            dlg.autoDismiss = true;
            dlg.title = "警告";
            dlg.message = msg;
            dlg.iconRes = 0;
            dlg.okText = "继续保存";
            dlg.cancelText = "去修改";
            dlg.showSafely(this);

            return;
        }
        // Runs only when every check not skipped by flags has passed.
        action.run();
    }

    @Override
    public final void onBackPressed() {
        // With unsaved changes, a confirm dialog handled by PasswordEditCallback stands between
        // the user and leaving. With none, the screen closes at once.
        if (hasChanges()) {
            Resources resources = ResUtil.getResources();
            String msg = AppUtils.context.getString(R.string.tips_exit_edit);
            PasswordEditCallback cb = new PasswordEditCallback(this);
            Confirm2Dlgfrg dlg = new Confirm2Dlgfrg();
            dlg.callback = cb;
            dlg.cancelCallback = null;
            dlg.autoDismiss = true;
            dlg.title = null;
            dlg.message = msg;
            dlg.iconRes = 0;
            dlg.okText = "确定放弃";
            dlg.cancelText = "继续修改";
            dlg.showSafely(this);
        } else {
            TmpDebugUtil.debug("密码没有任何改动！");
            super.onBackPressed();
        }
    }

    /**
     * Private, so the static superOnBackPressed is the route for code outside this class to reach
     * the base class's back handling.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
