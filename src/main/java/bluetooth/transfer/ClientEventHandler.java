/*
 * Handles the results of the old-device client's reactive transfer, using a mode fixed at
 * construction. In mode 0, accept receives an error and routes it by exception type to an alert,
 * an error on the device text, the settings-error checkbox label, or a tip plus a log entry. In
 * any other mode, accept receives a map of user entries, keeps the map on the user-choice arrow
 * and shows their names. run ends the loading state and dismisses any dialog held by the
 * activity's loading controller.
 */
package bluetooth.transfer;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.exception.DeviceUserExistsException;
import app.exception.DuplicateUserException;
import app.exception.InvalidDataException;
import app.exception.IoFailureException;
import io.reactivex.functions.Consumer;
import app.functional.ThrowingRunnable;
import app.keybox.util.LoginHelper;
import app.util.AppUtils;
import app.exception.AppException;
import app.loading.LoadingController;
import app.loading.LoadingPoster;

import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothOldDeviceClientActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1OldDeviceClientBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;


public final class ClientEventHandler implements Consumer, ThrowingRunnable {
    /**
     * Selects the branch in accept: 0 treats the argument as a Throwable, any other value as a
     * Map.
     */
    public final int mode;
    public final BluetoothOldDeviceClientActivity activity;

    public ClientEventHandler(BluetoothOldDeviceClientActivity bluetoothOldDeviceClientActivity, int i) {
        this.mode = i;
        this.activity = bluetoothOldDeviceClientActivity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // A non-Throwable argument in mode 0 fails here with ClassCastException.
                Throwable error = (Throwable) obj;
                boolean invalidData = error instanceof InvalidDataException;
                // The type checks run in this order and each branch returns, so an error matching
                // several types gets only the first matching handling.
                if (invalidData) {
                    this.activity.showAlert(error.getMessage(), true);
                    return;
                } else if (error instanceof IoFailureException) {
                    AppUtils.getAppLogger().warn("蓝牙创建连接异常!", error);
                    ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).txtDevices.setError(error.getMessage());
                    return;
                } else if (error instanceof DuplicateUserException) {
                    ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).cbWithSettingsError.setText("新设备已有用户存在，无法迁移设置信息！");
                    ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).cbWithSettingsError.setVisibility(View.VISIBLE);
                    return;
                } else if (error instanceof DeviceUserExistsException) {
                    ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).cbWithSettingsError.setText(error.getMessage());
                    ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).cbWithSettingsError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Other errors are shown through the activity held by the loading controller,
                    // cast to CommToolbarActivity; the cast throws if that activity is of another
                    // type.
                    CommToolbarActivity host = (CommToolbarActivity) this.activity.loadingHelper.activity;
                    if (error instanceof AppException) {
                        host.showTips(error.getMessage());
                    } else if (!invalidData) {
                        // An IOException that is not an AppException also gets a top tip before
                        // being logged; any other throwable is only logged as an error.
                        if (error instanceof IOException) {
                            host.showTopTips("蓝牙连接出错!");
                        }
                        AppUtils.getAppLogger().error("蓝牙转移数据出错!", error);
                    }
                    return;
                }
            default:
                // The whole map is stored as the tag of the user-choice arrow, while only its keys
                // are turned into names for display.
                Map fileNames = (Map) obj;
                ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).chooseUserArrow.setTag(fileNames);
                Set set = fileNames.keySet();
                // Keys are copied into a list, mapped to names by LoginHelper.namesOf and joined
                // one per line, so three users show as three lines.
                String joinString = TextUtils.join("\n", LoginHelper.namesOf(new ArrayList<>(set)));
                ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).txtUsers.setText(joinString);
                ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).txtUsers.setError(null);
                ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).txtUsers.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public void run() {
        LoadingController loadingHelper = this.activity.loadingHelper;
        // The poster runs on the calling thread before the dialog is handled.
        new LoadingPoster(loadingHelper, 0).run();
        DialogFragment dialog = loadingHelper.dialog;
        // The null check and the reset of the field mean that a second run does not dismiss the
        // same dialog again.
        if (dialog != null) {
            dialog.dismiss();
            loadingHelper.dialog = null;
        }
    }
}
