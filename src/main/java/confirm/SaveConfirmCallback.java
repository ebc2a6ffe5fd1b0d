package confirm;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import state.ActionState;

import app.ui.actions.UiActionRunnable;
import me.jzn.framework.baseui.ConfirmCallback;

/**
 * "Save anyway" of the warning that validateThen shows for a failed check: the failed check
 * (state.stage) joins the flags already skipped, and the remaining checks run again before action.
 */
public final class SaveConfirmCallback implements ConfirmCallback {
    public PasswordAddOrEditActivity activity;
    public int flags;
    public ActionState state;
    public UiActionRunnable action;

    @Override
    public void onConfirmed() {
        activity.validateThen(flags | state.stage, action);
    }
}
