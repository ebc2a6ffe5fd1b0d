/*
 * Confirms and carries out deletion of the current account: the user must type the account name
 * exactly, after which the account is deleted, the deletion is logged and the login screen opens.
 * A fallback path copies the expected name to the clipboard and shows it in an alert.
 */
package actions;

import me.jzn.core.beans.Acc;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import android.app.Activity;

import app.browser.BrowserFallbackListener;
import app.data.entity.AppFacade;
import app.keybox.util.OpLog;
import listeners.PromptCallback;
import app.auth.MultiRoleHolder;
import app.util.AppUtils;

import com.peldefen.keybox.android.activities.LoginActivity;
import com.peldefen.keybox.android.activities.sub.AccountSettingsActivity;

/**
 * 删除账号
 *
 */
public final class DeleteAccountListener implements BrowserFallbackListener, PromptCallback {
    public final MultiRoleHolder state;
    public final String orgAccountName;

    public DeleteAccountListener(MultiRoleHolder state, String accountName) {
        this.state = state;
        this.orgAccountName = accountName;
    }

    @Override
    public void onFallback() {
        AppUtils.copyToClipboard("复制:", orgAccountName);
        AccountSettingsActivity activity = (AccountSettingsActivity) state.extra;
        activity.showAlert("已复制:".concat(orgAccountName), false);
    }

    @Override
    public void onInput(String input) {
        // The trimmed input must equal the name exactly, case included; otherwise the alert
        // repeats the expected name and nothing is deleted.
        String inputName = StrUtil.trim(input);
        Activity act = (AccountSettingsActivity) state.secondary;
        AccountSettingsActivity activity = (AccountSettingsActivity) state.extra;
        if (!orgAccountName.equals(inputName)) {
            activity.showAlert("输入错误，请重新输入:\n".concat(orgAccountName), true);
            return;
        }

        try {
            // Deletion runs first. If it throws SessionTimeoutExeption, nothing is logged and the screen
            // stays open.
            AppFacade.deleteAccount();
            // The name is read from state.tertiary after deletion has run.
            String name = ((Acc) state.tertiary).value;
            OpLog.write(4, name, "delete user:" + name);
            // The login screen is opened before the settings activity finishes.
            com.bumptech.glide.AppHelpers.openActivity(act, LoginActivity.class);
            act.finish();
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }
    }
}
