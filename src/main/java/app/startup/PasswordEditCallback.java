/*
 * Serves the add-or-edit password screen in two roles. As a Consumer it writes a received String
 * into the password field through the activity's binding. As a ConfirmCallback it runs the
 * activity's superclass back-press handling.
 */
package app.startup;

import io.reactivex.functions.Consumer;
import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;

import me.jzn.framework.baseui.ConfirmCallback;

public final class PasswordEditCallback implements ConfirmCallback, Consumer {
    public final PasswordAddOrEditActivity activity;

    public PasswordEditCallback(PasswordAddOrEditActivity passwordAddOrEditActivity) {
        this.activity = passwordAddOrEditActivity;
    }

    @Override // app.functional.Consumer
    public void accept(Object obj) {
        ((ActPwdAddAndEditBinding) PasswordAddOrEditActivity.bindingOf(this.activity)).ptnPasswordEdit.setData((String) obj);
    }

    @Override // me.jzn.framework.baseui.ConfirmCallback
    public void onConfirmed() {
        PasswordAddOrEditActivity.superOnBackPressed(this.activity);
    }
}
