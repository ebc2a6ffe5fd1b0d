/*
 * Lets the user pick a backup file and enter its password, then imports the passwords it holds,
 * either as a new account before any login or into the logged-in account. onCreate records whether
 * a session exists. The choose button asks for storage permission and opens a file picker, and
 * onActivityResult keeps the chosen File in the button's tag. The OK button validates the file and
 * password, asks for confirmation when the file's version is higher, and doImportPass then
 * branches on the login state. ImportPresent does the import work, and its Completables report
 * failures to one shared handler that maps exception types to messages.
 */
package com.peldefen.keybox.subact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.peldefen.keybox.beans.Pwd;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.export.InExport;
import com.peldefen.keybox.form.KPasswordEditTextX;
import com.peldefen.keybox.lib.GlobalInjection;
import com.peldefen.keybox.lib.RouterUtil;
import com.peldefen.keybox.lib.base.KbToolbarActivity;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import com.peldefen.keybox.lib.managers.AccManager;
import com.peldefen.keybox.lib.repo.db.SqlRepository;
import com.peldefen.keybox.lib.session.KSession;
import com.peldefen.keybox.lib.session.KSessionTimeoutExeption;
import com.peldefen.keybox.lib.util.KUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.lib.util.RxErrorConsumer;
import com.peldefen.keybox.subact.presenters.ImportPresent;
import com.peldefen.keybox.utils.MiscUtil;
import com.mindorks.nybus.NYBus;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.security.InvalidKeyException;

import me.xqs.alib.utils.AndrPathUtil;
import me.xqs.alib.utils.AuxUtil;
import me.xqs.alib.utils.CtxUtil;
import me.xqs.framework.base.BaseDlgfrg;
import me.xqs.framework.base.dlgs.ConfirmDlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.bartwell.exfilepicker.ExFilePicker;
import ru.bartwell.exfilepicker.data.ExFilePickerResult;

/**
 * 导入密码，可能导入会员，
 */
public class ImportActivity extends KbToolbarActivity implements View.OnClickListener {

    private static final Logger log = LoggerFactory.getLogger(ImportActivity.class);

    private AccManager mAccManager = GlobalInjection.accManager();
    private InExport mInExport =  GlobalInjection.inexport();
    private SqlRepository mRepo = GlobalInjection.sqlDb();
    /**
     * The presenter gets the same manager, exporter and repository instances as this activity, so
     * the version check in onClick and the import itself use one InExport.
     */
    private ImportPresent mPresent = new ImportPresent(this,mAccManager,mInExport,mRepo);

    /**
     * Set only in onCreate; it decides which import path doImportPass takes and whether the picker
     * starts in the account's backup folder.
     */
    private boolean mIsAfterLogin = false;

    /**
     * Its tag holds the chosen File between onActivityResult and the OK click; a null tag means no
     * file has been chosen yet.
     */
    private Button mBtnChooseFile;
    private KPasswordEditTextX mEtPassword;

    private static final int REQ_CHOOSE_FILE = 1;

    @Override
    protected int supplyView() {
        return R.layout.act_import;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_import);

        mBtnChooseFile = (Button)findViewById(R.id.btn_choose_file);
        mEtPassword = (KPasswordEditTextX)findViewById(R.id.et_password);

        AuxUtil.setAsOnlickListener(this,R.id.btn_choose_file,R.id.btn_ok);

        // getSession throws KSessionTimeoutExeption when there is no live session, so reaching the
        // next line means the user is logged in.
        try{
            KSession.getSession();
            mIsAfterLogin = true;
        }catch (KSessionTimeoutExeption ignore){
            mIsAfterLogin = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results from REQ_CHOOSE_FILE that the user accepted are handled; cancelling
        // leaves any earlier choice in place.
        if (requestCode == REQ_CHOOSE_FILE && resultCode == Activity.RESULT_OK) {
            ExFilePickerResult result = ExFilePickerResult.getFromIntent(data);
            if (result != null && result.getCount() > 0) {
                String path = result.getPath();
                // The picker allows a single item, so only the first name is used, joined to the
                // returned directory path.
                String name = result.getNames().get(0);
                File fch = new File(path,name);
                // The smaller size and default typeface show a file name in place of the prompt;
                // doImportAfterLogin restores the size and prompt text after a successful import.
                mBtnChooseFile.setTextSize(14);
                mBtnChooseFile.setTypeface(Typeface.DEFAULT);
                mBtnChooseFile.setText(fch.getName());
                mBtnChooseFile.setTag(fch);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_choose_file){
            MiscUtil.getRxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean accept) throws Exception {
                            if(accept){
                                try{
                                    // The start directory is the account's backup folder, or the
                                    // one for a null account when not logged in; it falls back to
                                    // the app's sdcard home and then the sdcard root, each only
                                    // when the previous one does not exist.
                                    File start = PathRuleUtil.getBackupDir(mIsAfterLogin ? KSession.getSession().getAcc() : null);
                                    if(!start.exists()){
                                        start = PathRuleUtil.getSdcardHome();
                                    }
                                    if(!start.exists()){
                                        start = AndrPathUtil.getSdcard();
                                    }
                                    ExFilePicker fp = new ExFilePicker();
                                    fp.setCanChooseOnlyOneItem(true);
                                    fp.setChoiceType(ExFilePicker.ChoiceType.FILES);
                                    fp.setNewFolderButtonDisabled(true);
                                    fp.setStartDirectory(start.getAbsolutePath());
                                    fp.setUseFirstItemAsUpEnabled(true);
                                    fp.setQuitButtonEnabled(true);
                                    fp.start(ImportActivity.this, REQ_CHOOSE_FILE);
                                }catch (KSessionTimeoutExeption ignore){
                                    // The session may have expired since onCreate; in that case
                                    // the picker is not opened and the session-out handling runs
                                    // instead.
                                    log.error("error",ignore);
                                    KUtil.processSessionout(ignore);
                                }
                            }else{
                                // Without read permission the picker is never shown.
                                showTips(R.string.error_no_storage_permission);
                            }
                        }
                    },new RxErrorConsumer());
        }else if(v.getId() == R.id.btn_ok){
            // Validation stops at the first failure: no file chosen, file missing, file
            // unreadable, or empty password, each with its own message.
            final File fch = (File)mBtnChooseFile.getTag();
            if(fch == null){
                showTips(R.string.error_empty_file);
                return;
            }

            if (!fch.exists()) {
                showTips(R.string.error_file_not_exist);
                return;
            }

            if (!fch.canRead()) {
                showTips(R.string.error_file_cant_read);
                return;
            }

            String strPwd = mEtPassword.getText().toString();
            if (strPwd.length() < 1) {
                mEtPassword.setError(CtxUtil.getString(R.string.error_empty_pass));
                return;
            }

            final Pwd pwd = new Pwd(Pwd.PwdType.TXT, strPwd);
            // Confirmation is needed only when the file's version is higher than the one InExport
            // reports for itself, e.g. file version 3 against 2; checkAndConfirm therefore gets
            // true as its first argument when no confirmation is needed.
            boolean needConfirm = mInExport.getVer(fch) > mInExport.getVer();

            ConfirmDlgfrg.checkAndConfirm(!needConfirm,this,
                    R.string.tips_import_version_low,
                    new BaseDlgfrg.OnDlgOkListener() {
                        @Override
                        public void onDlgOk(BaseDlgfrg dlg, int which) {
                            doImportPass(pwd,fch);
                        }
                    });
        }
    }

    private void doImportPass(final Pwd pwd, final File fch) {
        // Not logged in: the account stored in the file is registered and its passwords are
        // imported, then the screen pauses one second so the tip can be read before jumping to
        // login with the stored account.
        if(!mIsAfterLogin){
            mPresent.importBeforeReg(pwd,fch).subscribe(new Action() {
                @Override
                public void run() throws Exception {
                    showTips(R.string.import_succes);
                    SystemClock.sleep(1000);

                    RouterUtil.jumpToLogin(PrefUtil.getAcc(), ImportActivity.this);
                }
            }, mExceptionHandler);
        }else{
            try{
                KSession session = KSession.getSession();
                int uid = session.getUid();

                // If this account already has passwords, the user is warned that the import might
                // add repeats before it goes ahead.
                boolean needConfirm = mRepo.getPassCount(uid) > 0;
                ConfirmDlgfrg.checkAndConfirm(!needConfirm,this,
                        R.string.tips_might_repeat, new BaseDlgfrg.OnDlgOkListener() {
                            @Override
                            public void onDlgOk(BaseDlgfrg dlg, int which) {
                                doImportAfterLogin(pwd,fch);
                            }
                        });
            }catch (KSessionTimeoutExeption ex){
                // The session expired between onCreate and this click, so nothing is imported.
                KUtil.processSessionout(ex);
            }
        }
    }

    private void doImportAfterLogin(Pwd pwd, File fch) {
        mPresent.importAfterLogin(pwd,fch).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // notify the subscribers
                NYBus.get().post(new PassChangeEvent());

                showTips(R.string.import_succes);
                // Clearing the tag returns the form to its no-file state, which the null check in
                // onClick relies on, before the screen closes after one second.
                mBtnChooseFile.setTag(null);
                mBtnChooseFile.setTextSize(16);
                mBtnChooseFile.setText(R.string.choose_import);
                mEtPassword.setText(null);
                SystemClock.sleep(1000);
                onBackPressed();
            }
        },mExceptionHandler);
    }

    /**
     * Shared by both import paths. AlreadyExistsException comes from importBeforeReg when the
     * file's account equals the stored one, so the user must log in first. InvalidKeyException
     * marks the password field as wrong, and a session timeout goes to the session-out handling.
     * Anything else is logged and shown as a badly formatted file.
     */
    private Consumer<Throwable> mExceptionHandler = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (throwable instanceof AlreadyExistsException) {
                showTips(R.string.tips_login_and_import);
            } else if (throwable instanceof InvalidKeyException) {
                // 密码不正确
                mEtPassword.setError(R.string.error_wrong_pass);
            } else if (throwable instanceof KSessionTimeoutExeption) {
                KUtil.processSessionout((KSessionTimeoutExeption) throwable);
            } else {
                log.error("导入密码错误", throwable);
                showTips(R.string.error_bad_format_file);
            }
        }
    };
}
