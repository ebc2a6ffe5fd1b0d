package app.fingerprint;

import android.widget.ImageView;

import io.reactivex.functions.Consumer;

/**
 * Result of the fingerprint prompt of the fingerprint tab (kind 0 ChooseAuthTypeView, 1
 * ChooseAuthTypeViewLocal): a recognised finger marks the tab's image with the tag TRUE, which
 * getInput reads as the FP password; a rejected attempt changes nothing (the prompt stays up).
 */
public final class FpSuccessHandler implements Consumer<Boolean> {
    public final ImageView imageView;
    public final int kind;

    public FpSuccessHandler(ImageView imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean recognised) {
        if (Boolean.TRUE.equals(recognised)) {
            imageView.setTag(Boolean.TRUE);
        }
    }
}
