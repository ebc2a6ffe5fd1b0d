/*
 * Handles the automatic backup switches for the SD card and for email. Opening either one forces
 * the switch off, asks for the login password and checks the derived key against the stored hash.
 * For the SD card, the password is then saved, the switch is turned on and a first backup runs at
 * once. For email, another screen is opened through the net manager, and the setting is saved and
 * the switch turned on only when it returns an EmailInfo. Closing clears the preference, and for
 * the SD card it also deletes the existing auto-backup file.
 */
package com.peldefen.keybox.mvp.presents;

import android.widget.CompoundButton;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.SettingsActivity;
import com.peldefen.keybox.exceptions.NoPermissionException;
import com.peldefen.keybox.exceptions.SdcardBreakException;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.dlgs.InputPassDlg;
import com.peldefen.keybox.lib.misc.AccPref;
import com.peldefen.keybox.lib.misc.EmailInfo;
import com.peldefen.keybox.lib.session.MySession;
import com.peldefen.keybox.lib.session.SessUtil;
import com.peldefen.keybox.lib.util.BizCipherUtil;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.jzn.core.beans.Pwd;
import me.jzn.framework.baseui.dlgs.PromptDlgfrg;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.mvp.IPresenter;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.utils.RxUtil;
import me.jzn.frwext.rx.RxActivityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsPresenter implements IPresenter {
    private static final Logger log= LoggerFactory.getLogger(SettingsPresenter.class);

    private SettingsActivity mActivity;
    /**
     * Used to open the email-setup screen and receive its EmailInfo result.
     */
    private RxActivityResult mRxResult;

    public SettingsPresenter(SettingsActivity mActivity, RxActivityResult rxActivityResult) {
        this.mActivity = mActivity;
        this.mRxResult= rxActivityResult;
    }

    public void doOpenAutoBackupToSdcard(final CompoundButton view) {
        // Passing mActivity as the listener requires SettingsActivity to implement
        // OnCheckedChangeListener; the activity is re-attached after the state change.
        closeSwitch(view, mActivity);
        InputPassDlg dlg= new InputPassDlg();
        dlg.setOnPromptyOkClickedListener(new PromptDlgfrg.OnPromptyOkClickedListener() {
            @Override
            public void onOkClicked(String pass) {
                try {
                    Pwd pwd= new Pwd(pass);
                    byte[] dbkey= BizCipherUtil.encodePwdToDbKey(pwd);
                    if(SessUtil.accPref(mActivity).equalsKeyHash(dbkey)){
                        // Stores the Pwd itself and turns the switch on before the first backup.
                        // If that backup fails, a message is shown but the switch stays on.
                        SessUtil.getSession(mActivity).accPref().openAutoBackupToSdcard(pwd);
                        openSwitch(view, mActivity);

                        backupToSdcardRx(pwd);
                    }else{
                        mActivity.showTips("登陆密码输入错误!");
                    }
                } catch (SessionTimeoutExeption sessionTimeoutExeption) {
                    ErrorUtil.processError(sessionTimeoutExeption);
                } catch (Exception e) {
                    ErrorUtil.processError(e);
                }
            }
        });
        dlg.show(mActivity);
    }

    public void doCloseAutoBackupToSdcard(final CompoundButton view) {
        try {
            MySession session= SessUtil.getSession(mActivity);
            AccPref acc= session.accPref();
            acc.closeAutoBackupToSdcard();

            // Deletes the account's existing auto-backup file after the preference is cleared; a
            // session timeout at the lookup skips both steps.
            session.sdcardBackupManager().deleteAutoBackupFile(session.getAcc());
        } catch (SessionTimeoutExeption sessionTimeoutExeption) {
            ErrorUtil.processError(sessionTimeoutExeption);
        }
    }

    public void doOpenAutoBackupToEmail(final CompoundButton view) {
        closeSwitch(view, mActivity);
        InputPassDlg dlg= new InputPassDlg();
        dlg.setOnPromptyOkClickedListener(new PromptDlgfrg.OnPromptyOkClickedListener(){

            @Override
            public void onOkClicked(final String pass) {
                final Pwd pwd= new Pwd(pass);
                // The key is derived outside the try; only a session timeout is caught inside this
                // listener.
                final byte[] dbkey= BizCipherUtil.encodePwdToDbKey(pwd);
                try {
                    if(SessUtil.accPref(mActivity).equalsKeyHash(dbkey)){
                        // Receives the raw password string. The preference is saved and the switch
                        // turned on only when an EmailInfo is emitted; on error the switch stays
                        // off.
                        GlobalDi.netManager().jumpToMeForAutoSend(mRxResult, pass)
                                .subscribe(new Consumer<EmailInfo>() {
                                    @Override
                                    public void accept(EmailInfo emailInfo) throws Exception {
                                        SessUtil.accPref(mActivity).openAutoBackupToEmail(pwd, emailInfo);
                                        openSwitch(view, mActivity);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        ErrorUtil.processError(throwable);
                                    }
                                });
                    }else{
                        mActivity.showTips("登陆密码输入错误!");
                    }
                } catch (SessionTimeoutExeption e) {
                    ErrorUtil.processError(e);
                }
            }
        });
        dlg.show(mActivity);
    }

    public void doCloseAutoBackupToEmail(final CompoundButton view) {
        try {
            AccPref acc= SessUtil.getSession(mActivity).accPref();
            acc.closeAutoBackupToEmail();
        } catch (SessionTimeoutExeption sessionTimeoutExeption) {
            ErrorUtil.processError(sessionTimeoutExeption);
        }
    }

    private void backupToSdcardRx(final Pwd pwd){
        // Wraps the backup in a Completable that shows a loading indicator while it runs. The
        // backup uses a key for export derived from the password, not the database key.
        RxUtil.createCompletableInMain(mActivity, new Action() {
            @Override
            public void run() throws Exception {
                MySession session= SessUtil.getSession(mActivity);
                byte[] expwd= BizCipherUtil.encodeKeyToExport(pwd);
                session.sdcardBackupManager().autoBackupToSdcark(session.getAcc(), expwd);
            }
        })
        .compose(RxUtil.withLoading(mActivity, "自动备份中..."))
        .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            mActivity.showTips("自动备份完毕!");
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Turns two known failures into user tips; any other error goes to the
                            // general handler.
                            if(throwable instanceof SdcardBreakException){
                                mActivity.showTips("您的SD卡可能有所损坏，请手动备份!");
                            }else if(throwable instanceof NoPermissionException){
                                mActivity.showTips(R.string.error_no_storage_permission);
                            }else {
                                ErrorUtil.processError(throwable);
                            }
                        }
                    });
    }


    /**
     * Detaches the listener so setChecked does not call the activity's change handler again, then
     * attaches the given listener. That listener replaces whatever one was set before.
     */
    private static void openSwitch(CompoundButton c, CompoundButton.OnCheckedChangeListener listener){
        c.setOnCheckedChangeListener(null);
        c.setChecked(true);
        c.setOnCheckedChangeListener(listener);
    }

    private static void closeSwitch(CompoundButton c, CompoundButton.OnCheckedChangeListener listener){
        c.setOnCheckedChangeListener(null);
        c.setChecked(false);
        c.setOnCheckedChangeListener(listener);
    }
}
