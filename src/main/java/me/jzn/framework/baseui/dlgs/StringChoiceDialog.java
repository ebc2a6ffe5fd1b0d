/*
 * Shows the items as a tappable list titled with title3 and routes taps to a ClickListener in mode
 * 1 that holds this fragment.
 */
package me.jzn.framework.baseui.dlgs;

import android.app.Dialog;
import android.os.Bundle;

import listeners.ClickListener;

import choice.ChoiceCallback;

public class StringChoiceDialog extends AbsTitleDlgFrg {
    public String title3;
    public String[] items;
    public ChoiceCallback callback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return this.createAlertBuilder().setTitle(this.title3)
                .setItems(this.items, new ClickListener(1, this)).create();
    }
}
