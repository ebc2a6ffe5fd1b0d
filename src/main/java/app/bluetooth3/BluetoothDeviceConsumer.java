/*
 * RxJava consumer whose kind field picks between two callbacks of the new-device client activity.
 * Kind 0 receives a Bluetooth device and puts it on the device chooser view. Any other kind
 * receives a Boolean, shows a success alert and closes the activity's connection.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

import io.reactivex.functions.Consumer;

import com.peldefen.keybox.bluetooth.android.oldserver.activity.BluetoothNewDeviceClientFetchActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth2NewDeviceClientBinding;

public final class BluetoothDeviceConsumer implements Consumer {
    public final int kind;
    public final BluetoothNewDeviceClientFetchActivity activity;

    public BluetoothDeviceConsumer(BluetoothNewDeviceClientFetchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg1) {
        switch (kind) {
            case 0: {
                BluetoothDevice device = (BluetoothDevice) arg1;
                BluetoothNewDeviceClientFetchActivity activity = this.activity;
                ((ActBluetooth2NewDeviceClientBinding) BluetoothNewDeviceClientFetchActivity.bindingFromActivity(activity)).chooseDeviceArrow.setText(device.getName());
                ((ActBluetooth2NewDeviceClientBinding) BluetoothNewDeviceClientFetchActivity.bindingFromActivityAlt(activity)).chooseDeviceArrow.setTag(device);
                break;
            }
            default: {
                Boolean result = (Boolean) arg1;
                BluetoothNewDeviceClientFetchActivity activity = this.activity;
                activity.showAlert("导出成功!", false);
                // The connection is closed only after the alert is raised, whatever the Boolean
                // holds.
                activity.connection.close();
                break;
            }
        }
    }
}
