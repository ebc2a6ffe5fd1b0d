/*
 * Clears the error shown on a password field as soon as its text starts to change, so an old
 * validation message goes away once the user edits. Only beforeTextChanged does any work; the
 * other two callbacks are empty.
 */
package app.ui.actions;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.peldefen.keybox.form.KPasswordEditTextX;

public final class ErrorClearingWatcher implements TextWatcher {
    public final KPasswordEditTextX editText;

    public ErrorClearingWatcher(KPasswordEditTextX editText) {
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextInputLayout editText = this.editText;
        // Checks first, so setError(null) is called only while an error is actually shown.
        if (editText.getError() != null) {
            editText.setError(null);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
