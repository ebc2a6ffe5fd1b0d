/*
 * Shows a loading dialog while an Rx stream runs and hides it when the stream ends. The apply
 * methods add a subscribe hook (LoadingShowConsumer) that calls showLoading, and a finally hook
 * (LoadingPoster) that posts a dismiss. Both show and dismiss run on the main thread through
 * LoadingRunnable. The activity and message fields must be set before a wrapped stream is
 * subscribed, and the dialog field is the state that show and dismiss share.
 */
package app.loading;

import me.jzn.alib.utils.MainThreadUtil;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Completable;
import io.reactivex.Single;
import me.jzn.framework.baseui.dlgs.LoadingDlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoadingController {
    public static final Logger logger = LoggerFactory.getLogger(LoadingController.class);

    public FragmentActivity activity;
    /**
     * Overwritten on each showLoading call; the dismiss path reads this field, so it closes the
     * most recently created dialog.
     */
    public LoadingDlgfrg dialog;
    public String message;

    public static void showLoading(LoadingController owner) {
        String message = owner.message;
        Bundle args = new Bundle();
        // With a null message the Bundle stays empty and no DLG_CONTENT key reaches the dialog.
        if (message != null) {
            args.putCharSequence("DLG_CONTENT", message);
        }
        LoadingDlgfrg frag = new LoadingDlgfrg();
        frag.setArguments(args);
        // Assigned before the show is posted, so a dismiss posted afterwards finds this dialog in
        // the field.
        owner.dialog = frag;
        MainThreadUtil.post(new LoadingRunnable(owner, 0));
    }

    public Completable applyLoadingCompletable(Completable completable) {
        LoadingShowConsumer onSubscribe = new LoadingShowConsumer(this, 0);
        Completable withShow = completable.doOnSubscribe(onSubscribe);
        LoadingPoster onFinish = new LoadingPoster(this, 2);
        // doFinally runs after completion, error or disposal, so the dialog is dismissed however
        // the stream ends.
        return withShow.doFinally(onFinish);
    }

    public Single applyLoadingSingle(Single single) {
        LoadingShowConsumer onSubscribe = new LoadingShowConsumer(this, 1);
        Single withShow = single.doOnSubscribe(onSubscribe);
        LoadingPoster onFinish = new LoadingPoster(this, 0);
        return withShow.doFinally(onFinish);
    }
}
