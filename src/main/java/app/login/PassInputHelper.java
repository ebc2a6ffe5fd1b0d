/*
 * Asks for a password through an input dialog shown over the security screen; the activity field
 * must be set first.
 */
package app.login;

import io.reactivex.functions.Consumer;
import app.imagecodec.MultiTask;

import com.peldefen.keybox.android.activities.SecurityAuthActivity;
import com.peldefen.keybox.lib.dlgs.InputPassDlg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PassInputHelper {
    public static final Logger logger = LoggerFactory.getLogger(PassInputHelper.class);

    public SecurityAuthActivity activity;

    public void requestPassword(Consumer call) {
        InputPassDlg f = new InputPassDlg();
        // The caller's consumer is wrapped with this helper in a MultiTask that serves as the
        // dialog's callback, so the consumer is reached only through the dialog's result.
        f.callback = new MultiTask(this, call, 22, false);
        f.showSafely(activity);
    }
}
