package app.crypto.key;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.picker2.OnConfirmListener;
import app.picker2.RemindDialog;
import me.jzn.alib.utils.SysIntentUtil;

/**
 * The "go to settings" button of the picker's missing-permission RemindDialog
 * (MediaUtils.showPermissionDialog): closes the dialog and opens the app's details page in the
 * system settings, for the result of requestCode when started from an activity.
 */
public final class PermissionSettingsListener implements OnConfirmListener {
    public final Context context;
    public final int requestCode;
    public final RemindDialog dialog;

    public PermissionSettingsListener(Context context, int requestCode, RemindDialog dialog) {
        this.context = context;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        Intent intent = SysIntentUtil.appDetailIntent(context.getPackageName());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
