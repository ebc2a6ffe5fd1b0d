/*
 * Click handler for the album popup whose kind picks the behaviour: kind 0 always dismisses the
 * popup, and any other kind dismisses it only on API levels below 23.
 */
package app.picker2;

import android.os.Build;
import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final AlbumPopupWindow dialog;

    public PopupClickListener(AlbumPopupWindow dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                this.dialog.dismiss();
                break;
            }
            default: {
                if (Build.VERSION.SDK_INT < 23) {
                    this.dialog.dismiss();
                }

                break;
            }
        }
    }
}
