package app.loading;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.completable.CompletableStep;
import app.request.RequestDispatcher;
import app.singleops.SingleStep;
import app.util.CommonUtils;

import me.jzn.framework.baseui.dlgs.LoadingDlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoadingController {
    public static final Logger logger = LoggerFactory.getLogger(LoadingController.class);

    public FragmentActivity activity;
    public LoadingDlgfrg dialog;
    public String message;

    /**
     * Each call makes a new dialog and replaces owner.dialog, so a later dismiss reaches only the
     * most recent one.
     */
    public static void showLoading(LoadingController owner) {
        String message = owner.message;
        Bundle args = new Bundle();
        // A null message leaves out DLG_CONTENT and shows the dialog without text.
        if (message != null) {
            args.putCharSequence("DLG_CONTENT", message);
        }
        LoadingDlgfrg frag = new LoadingDlgfrg();
        frag.setArguments(args);
        owner.dialog = frag;
        CommonUtils.runOnMainThread(new LoadingRunnable(owner, 0));
    }

    /**
     * The dialog is shown when the completable is subscribed and dismissed when it finishes.
     */
    public com.bumptech.glide.c applyLoadingCompletable(com.bumptech.glide.c completable) {
        LoadingShowConsumer onSubscribe = new LoadingShowConsumer(this, 0);
        CompletableStep withShow = new CompletableStep(2, completable, onSubscribe);
        LoadingPoster onFinish = new LoadingPoster(this, 2);
        return new CompletableStep(1, withShow, onFinish);
    }

    /**
     * Same as the completable form: show on subscribe, dismiss on finish, whether the result is
     * success or error.
     */
    public RequestDispatcher applyLoadingSingle(RequestDispatcher single) {
        LoadingShowConsumer onSubscribe = new LoadingShowConsumer(this, 1);
        SingleStep withShow = new SingleStep(1, single, onSubscribe);
        LoadingPoster onFinish = new LoadingPoster(this, 0);
        return new SingleStep(0, withShow, onFinish);
    }
}
