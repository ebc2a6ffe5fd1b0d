package listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.android.activities.PasswordViewActivity;
import com.peldefen.keybox.android.activities.SplashActivity;
import com.peldefen.keybox.android.activities.sub.ImportChromeActivity;
import com.peldefen.keybox.compat.BackupActivity;
import com.peldefen.keybox.compat10.BackupNewActivity2;
import com.peldefen.keybox.compat10.ImportCsvActivity;
import com.peldefen.keybox.compat10.ImportNewActivity;
import com.peldefen.keybox.lib.compat.inexport.Confirm3ImportDlg;
import com.peldefen.keybox.lib.dlgs.OpenUriTipsDlg;

import app.dao.PwdDao2;
import app.keybox.callbacks.EventDispatcher;
import app.login.ActionDispatcher;
import me.jzn.framework.baseui.dlgs.PromptDlgfrg;
import me.jzn.framework.baseui.dlgs.StringChoiceDialog;
import me.jzn.framework.utils.RxUtil;

/**
 * Dialog button and item clicks; kind picks what target is. kind 0: the OK of a PromptDlgfrg,
 * which passes the typed text to its callback (the dialog then closes); kind 1: an item of a
 * StringChoiceDialog, passed to its callback by index; kind 2: FrgMy's import chooser (0 backup file,
 * 1 Chrome/Edge CSV, 2 plain CSV); kind 3: the delete confirm of PasswordViewActivity; kind 4: "agree" (and "disagree but continue") of the splash
 * privacy dialog, which marks the policy shown and goes on with the splash checks; kind 7: "go on
 * to the browser" of OpenUriTipsDlg, which opens its uri; kind 5: "backup, then import" of Confirm3ImportDlg, which opens
 * the backup screen; kind 8: "not now" of the privacy dialog, which closes the app's screen;
 * kinds 6 (InputPassDlg) and 9 (DeleteUserWarnDlg): the OK of a password/warning prompt, as kind 0; kind 10: "import directly" of Confirm3ImportDlg
 * (target: the waiting PwdDao2 import).
 */
public final class ClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
            case 6:
            case 9: {
                PromptDlgfrg prompt = (PromptDlgfrg) target;
                if (prompt.callback != null) {
                    prompt.callback.onInput(prompt.input.getText().toString());
                }
                break;
            }
            case 1: {
                StringChoiceDialog choice = (StringChoiceDialog) target;
                if (choice.callback != null) {
                    choice.callback.onChoice(which);
                }
                break;
            }
            case 2: {
                Class[] screens = {ImportNewActivity.class, ImportChromeActivity.class, ImportCsvActivity.class};
                AppHelpers.openActivity(((Fragment) target).getActivity(), screens[which]);
                break;
            }
            case 3: {
                // The entry is deleted off the main thread; then the change is posted and the
                // screen closes. Both read the activity through this listener.
                RxUtil.createCompletableInMain((PasswordViewActivity) target, new ActionDispatcher(13, this))
                        .subscribe(new EventDispatcher(8, this)::run, RxUtil.DEF_ERROR_CONSUMER);
                break;
            }
            case 5: {
                Fragment dlg = (Fragment) target; // Confirm3ImportDlg or lib.compat.inexport.Confirm3BtnDlg
                AppHelpers.openActivity(dlg.getActivity(), AppGlobals.usesScopedStorage() ? BackupNewActivity2.class : BackupActivity.class);
                break;
            }
            case 4: {
                SplashActivity splash = (SplashActivity) target;
                AppHelpers.getMasterPrefs().putBoolean("SHOW_PRIVACY", true);
                splash.checkPrivacy();
                break;
            }
            case 7: {
                OpenUriTipsDlg dlg = (OpenUriTipsDlg) target;
                dlg.startActivity(new Intent(Intent.ACTION_VIEW, dlg.uri));
                break;
            }
            case 8:
                ((Fragment) target).getActivity().finish();
                break;
            case 10:
                ((PwdDao2) target).accept(0);
                break;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
