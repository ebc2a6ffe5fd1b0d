/*
 * Shows a warning against uninstalling before the login flow continues. The
 * SHOW_NOT_UNINSTALL_TIPS flag in the default preferences decides what happens. When it is false,
 * a confirm dialog asks the user not to uninstall and to export a backup first, and both of its
 * callbacks are dispatchers holding the next step. When it is true, the next step runs at once.
 */
package app.login;

import app.dispatch.CallbackDispatcher;
import app.data.entity.AppFacade;
import app.login.ActionDispatcher;
import app.ui.actions.UiActionRunnable;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.LoginActivity;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoginUninstallTips {
    public static final Logger logger = LoggerFactory.getLogger(LoginUninstallTips.class);

    public LoginActivity activity;
    public AppFacade loginHelper;

    /**
     * 判断是否要显示卸载提示
     */
    public static void showUninstallTips(LoginActivity activity, UiActionRunnable nextRunnable) {
        boolean hasShow = com.bumptech.glide.AppHelpers.getDefaultPrefs().getBoolean("SHOW_NOT_UNINSTALL_TIPS");
        if (!hasShow) {
            ActionDispatcher okCallback = new ActionDispatcher(0, nextRunnable);
            CallbackDispatcher cancelCallback = new CallbackDispatcher(0, nextRunnable);
            Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
            // OK and cancel both receive nextRunnable, so whichever callback fires, its dispatcher
            // holds the step that continues the flow.
            dlgfrg.cancelCallback = cancelCallback;
            dlgfrg.callback = okCallback;
            dlgfrg.autoDismiss = true;
            dlgfrg.title = "提示";
            dlgfrg.message = "请勿卸载本软件。\n" +
                    "如果一定要卸载，一定要记得通过本软件[我的->导出]备份数据！";
            dlgfrg.iconRes = R.drawable.private_ic_tips;
            dlgfrg.okText = "下次不再提醒";
            // Cancel text is null, leaving the OK label as the only button text given here.
            dlgfrg.cancelText = null;
            dlgfrg.showSafely(activity);
        } else {
            // When the flag is true, the dialog is skipped and the next step runs synchronously
            // within this call.
            nextRunnable.run();
        }
    }
}
