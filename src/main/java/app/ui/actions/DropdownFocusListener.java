/*
 * Opens the name field's dropdown list whenever the watched view gains focus; losing focus is
 * ignored.
 */
package app.ui.actions;

import android.view.View;

import com.peldefen.keybox.form.KInputSubPwdItemRow;

public final class DropdownFocusListener implements View.OnFocusChangeListener {
    public final KInputSubPwdItemRow row;

    public DropdownFocusListener(KInputSubPwdItemRow row) {
        this.row = row;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            row.nameInput.showDropDown();
        }
    }
}
