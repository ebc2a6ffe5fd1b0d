package app.startup;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;

import app.functional.Consumer2;

import me.jzn.framework.baseui.ConfirmCallback;

/**
 * accept writes the given String into the password field. onConfirmed runs the superclass
 * back-press handling through the activity's static helper.
 */
public final class PasswordEditCallback implements ConfirmCallback, Consumer2 {
    public final PasswordAddOrEditActivity activity;

    public PasswordEditCallback(PasswordAddOrEditActivity passwordAddOrEditActivity) {
        this.activity = passwordAddOrEditActivity;
    }

    @Override // app.functional.Consumer2
    public void accept(Object obj) {
        ((ActPwdAddAndEditBinding) PasswordAddOrEditActivity.getBinding4(this.activity)).ptnPasswordEdit.setData((String) obj);
    }

    @Override // me.jzn.framework.baseui.ConfirmCallback
    public void onConfirmed() {
        PasswordAddOrEditActivity.invokeSuperOnBackPressed(this.activity);
    }
}
