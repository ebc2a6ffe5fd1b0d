/*
 * Shows a chosen Bluetooth device on the old-device client screen. accept keeps the device as the
 * tag of the device-choice arrow and displays its escaped name as styled HTML, clearing any
 * earlier error on that text. run shows a success alert for the transfer.
 */
package bluetooth.transfer;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.HtmlCompat;

import io.reactivex.functions.Consumer;
import app.functional.ThrowingRunnable;
import app.util2.HtmlUtils;

import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothOldDeviceClientActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1OldDeviceClientBinding;
import com.peldefen.keybox.lib.ui.view.TextViewWithError;

import org.slf4j.Logger;

public final class DeviceFoundConsumer implements Consumer, ThrowingRunnable {
    public final BluetoothOldDeviceClientActivity activity;

    public DeviceFoundConsumer(BluetoothOldDeviceClientActivity bluetoothOldDeviceClientActivity) {
        this.activity = bluetoothOldDeviceClientActivity;
    }

    @Override
    public void accept(Object obj) {
        BluetoothDevice device = (BluetoothDevice) obj;
        // getName can return null; the ternary then yields a null String, and concatenation puts
        // the literal text null into the label.
        String name = device.getName();
        // The device name is escaped so that it is shown as plain text
        String html = "新设备:&nbsp;<font color='blue'>" + (name == null ? null : TextUtils.htmlEncode(name)) + "</font>";
        ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).chooseDeviceArrow.setTag(device);
        TextViewWithError txtDevices = ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).txtDevices;
        Logger logger = HtmlUtils.logger;
        // Legacy HTML mode renders the font tag, so the escaped name appears in blue after the
        // prefix.
        txtDevices.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).txtDevices.setError(null);
        ((ActBluetooth1OldDeviceClientBinding) BluetoothOldDeviceClientActivity.getBinding(this.activity)).txtDevices.setVisibility(View.VISIBLE);
    }

    @Override
    public void run() {
        this.activity.showAlert("迁移成功!", false);
    }
}
