/*
 * Consumes a Boolean result on the screen where the user chooses a transfer role. When the result
 * is true it opens the matching screen: mode 0 starts the old-device client activity and any other
 * mode starts the new-device server activity. A false result does nothing.
 */
package bluetooth.transfer;

import android.content.Intent;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothNewDeviceServerActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothOldDeviceClientActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothTransferChooseCSActivity;

public final class TransferChoiceHandler implements Consumer {
    public final BluetoothTransferChooseCSActivity activity;
    public final int mode;
    public final View view;

    public TransferChoiceHandler(BluetoothTransferChooseCSActivity bluetoothTransferChooseCSActivity, View view, int i) {
        this.mode = i;
        this.activity = bluetoothTransferChooseCSActivity;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be a Boolean: null fails on unboxing and any other type fails
                // on the cast.
                if (((Boolean) obj).booleanValue()) {
                    // The Intent is built from the stored view's context, but the host activity
                    // starts it.
                    this.activity.startActivity(new Intent(this.view.getContext(), BluetoothOldDeviceClientActivity.class));
                    return;
                }
                return;
            default:
                if (((Boolean) obj).booleanValue()) {
                    this.activity.startActivity(new Intent(this.view.getContext(), BluetoothNewDeviceServerActivity.class));
                    return;
                }
                return;
        }
    }
}
