/*
 * When the wrapped SetLogoNameDlg is dismissed, runs its helper unless a save is pending; the
 * DialogInterface argument is ignored.
 */
package dialogs;

import android.content.DialogInterface;
import com.peldefen.keybox.lib.dlgs.SetLogoNameDlg;

public final class SetLogoNameDismissListener implements DialogInterface.OnDismissListener {

    public final SetLogoNameDlg dialog;

    public SetLogoNameDismissListener(SetLogoNameDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null helper is skipped, so the dismissal then does nothing.
        if (!this.dialog.pendingSave)
            if (this.dialog.helper != null) this.dialog.helper.run();
    }
}
