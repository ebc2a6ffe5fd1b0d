package app.fingerprint;

import android.widget.ImageView;

import app.auth2.BiometricError;
import io.reactivex.functions.Consumer;
import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.utils.ErrorUtil;

/**
 * Error or cancel of the fingerprint prompt of the fingerprint tab (kind 0 ChooseAuthTypeView, 1
 * ChooseAuthTypeViewLocal): the tab's tag is cleared, so no FP password is read; a cancel by the
 * user is quiet, another prompt error is shown on the activity, anything else goes to ErrorUtil.
 */
public final class FpErrorHandler implements Consumer<Throwable> {
    public final ImageView imageView;
    public final BaseActivity activity;
    public final int kind;

    public FpErrorHandler(ImageView imageView, BaseActivity activity, int kind) {
        this.imageView = imageView;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable e) {
        imageView.setTag(null);
        if (e instanceof BiometricError) {
            activity.showTips(e.getMessage());
            return;
        }
        ErrorUtil.processError(e);
    }
}
