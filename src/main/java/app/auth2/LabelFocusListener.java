/*
 * Forwards focus changes to a wrapped listener but passes the labelled edit field instead of the
 * view that changed focus. The incoming view argument is discarded, and only the focus flag is
 * passed on.
 */
package app.auth2;

import android.view.View;

import com.peldefen.keybox.form.KWithLabelEditText;

public final class LabelFocusListener implements View.OnFocusChangeListener {
    public final KWithLabelEditText label;
    public final View.OnFocusChangeListener delegate;

    public LabelFocusListener(View.OnFocusChangeListener delegate, KWithLabelEditText label) {
        this.delegate = delegate;
        this.label = label;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        delegate.onFocusChange(label, b);
    }
}
