/*
 * Drives the autofill settings screen: a switch that turns autofill on or off, and a button that
 * changes which account autofill uses. Turning on picks an account and password through
 * ChooseAccActivity, registering first if there is no account history. It then derives a database
 * key from the password and stores it with the account in preferences. Turning off clears that
 * account's autofill state and the chosen account, and disables the system autofill services. The
 * switch label shows the current account as a "[account]" suffix, and changes made by the code
 * detach the listener so they do not fire it again.
 */
package me.jzn.autofill.inner;

import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.CompoundButton;

import com.peldefen.keybox.android.activities.ChooseAccActivity;
import com.peldefen.keybox.android.activities.RegisterActivity;
import com.peldefen.keybox.lib.misc.AccPref;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.PrefUtil;

import io.reactivex.functions.Consumer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import me.jzn.alib.utils.CtxUtil;
import me.jzn.autofill.activities.AutofillSettingActivity;
import me.jzn.autofill.databinding.ActAutofillSettingBinding;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.framework.utils.RxUtil;
import me.jzn.frwext.rx.RxActivityResult;

/**
 * Autofill设置界面的逻辑代理
 */
public class AutofillSettingDelegate implements Closeable,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public ActAutofillSettingBinding mBind;
    private AutofillSettingActivity mActivity;
    public RxActivityResult mRxActivityResult;

    /**
     * The caller sets mBind and mRxActivityResult, shows the account on the switch and attaches
     * this delegate as listener itself.
     */
    public AutofillSettingDelegate() {
    }

    /**
     * The switch is checked before this delegate is attached as its listener, so restoring the
     * saved state does not start the open flow.
     */
    public AutofillSettingDelegate(AutofillSettingActivity activity,
                                   ActAutofillSettingBinding binding) {
        mBind = binding;
        mActivity = activity;
        mRxActivityResult = new RxActivityResult(activity);

        Acc acc = PrefUtil.getAutofillAcc();
        if (acc != null) {
            mBind.openAutofillSwitch.setChecked(true);
            mBind.openAutofillSwitch.append(String.format("[%s]", acc.value));
        } else {
            mBind.changeAccButton.setEnabled(false);
        }

        mBind.openAutofillSwitch.setOnCheckedChangeListener(this);
        mBind.changeAccButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.changeAccButton) {
            __doOpenAutofillForPass(mBind.openAutofillSwitch);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is unchecked at once without firing this listener. It is checked again only
        // after an account is chosen successfully, so cancelling the chooser leaves it off.
        if (isChecked) {
            closeSwitch(buttonView, this);
            _doOpen(buttonView);
        } else {
            _doClose(buttonView);
        }
    }

    private void _doClose(final CompoundButton buttonView) {
        Acc lastAcc=PrefUtil.getAutofillAcc();
        AccPref accPref = new AccPref(lastAcc);
        // The account's autofill state is closed and committed before the chosen account is
        // cleared.
        accPref.closeAutofill();
        accPref.commit();

        PrefUtil.setAutofillAcc(null);

        AutofillManager am=CtxUtil.getSystemService(AutofillManager.class);
        am.disableAutofillServices();

        // Removes the account suffix, for example "Autofill[acc1]" becomes "Autofill".
        String txt = buttonView.getText().toString();
        int idx = txt.indexOf('[');
        if (idx>-1) {
            buttonView.setText(txt.substring(0, idx));
        }

        mBind.changeAccButton.setEnabled(false);
    }

    private void _doOpen(final CompoundButton buttonView) {
        List<Acc> accs = PrefUtil.getAccHist();
        // With no account history the user registers first. Once registration returns an account,
        // the account chooser opens.
        if (accs == null || accs.size() == 0) {
            mRxActivityResult.startActivity(null, new RegisterActivity.ActiviyResult())
                    .subscribe(new Consumer<Acc>() {
                        @Override
                        public void accept(Acc acc) throws Exception {
                            __doOpenAutofillForPass(buttonView);
                        }
                    }, RxUtil.DEF_ERROR_CONSUMER);
        } else {
            __doOpenAutofillForPass(buttonView);
        }
    }

    /**
     * Opens the account chooser directly, skipping the registration check in _doOpen.
     */
    public void onToggle(final CompoundButton buttonView) {
        __doOpenAutofillForPass(buttonView);
    }

    // 选择账号并输入密码，以开启自动填充
    private void __doOpenAutofillForPass(final CompoundButton buttonView) {
        mRxActivityResult.startActivity(null,
                new ChooseAccActivity.ActiviyResult())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] accAndPass) throws Exception {
                        // The result array holds the account at index 0 and the password at index
                        // 1.
                        String sAcc = accAndPass[0];
                        String sPass = accAndPass[1];

                        Acc acc = new Acc(sAcc);
                        Pwd pass = new Pwd(sPass);
                        Acc lastAcc = PrefUtil.getAutofillAcc();
                        // When autofill moves to a different account, the previous account's
                        // autofill state is closed first.
                        if (lastAcc != null && !acc.value.equals(lastAcc.value)) {
                            AccPref lastPref = new AccPref(lastAcc);
                            lastPref.closeAutofill();
                            lastPref.commit();
                        }
                        AccPref accPref = new AccPref(acc);
                        // The key is derived from the entered password and stored in the account's
                        // preferences. AutofillPersistManagerImpl's constructor throws if the
                        // account's preferences give no key.
                        byte[] dbKey = BizCipherUtil.encodePwdToDbKey(pass);

                        PrefUtil.setAutofillAcc(acc);
                        accPref.openAutofill(dbKey);
                        accPref.commit();

                        // 设置成功后，更新开关上显示的账号
                        String txt = buttonView.getText().toString();
                        // Any existing suffix is replaced rather than appended to, for example
                        // "Autofill[acc1]" becomes "Autofill[acc2]".
                        int idx = txt.indexOf('[');
                        if (idx>-1) {
                            txt = txt.substring(0, idx);
                        }
                        txt += String.format("[%s]", acc.value);
                        buttonView.setText(txt);

                        // Re-checks the switch without calling onCheckedChanged, which would
                        // otherwise start the open flow again.
                        openSwitch(buttonView, AutofillSettingDelegate.this);
                        mBind.changeAccButton.setEnabled(true);
                    }
                }, RxUtil.DEF_ERROR_CONSUMER);
    }

    /**
     * Detaches the listener, sets the state, then reattaches the listener, so the change made in
     * code does not come back in through onCheckedChanged.
     */
    private static void openSwitch(CompoundButton v, CompoundButton.OnCheckedChangeListener l) {
        v.setOnCheckedChangeListener(null);
        v.setChecked(true);
        v.setOnCheckedChangeListener(l);
    }

    private static void closeSwitch(CompoundButton switchSync, CompoundButton.OnCheckedChangeListener l) {
        switchSync.setOnCheckedChangeListener(null);
        switchSync.setChecked(false);
        switchSync.setOnCheckedChangeListener(l);
    }

    @Override
    public void close() {
        // Drops the binding and activity-result helper so the delegate stops holding the screen's
        // views.
        mBind=null;
        mRxActivityResult=null;
    }
}
