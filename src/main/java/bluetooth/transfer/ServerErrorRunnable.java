/*
 * Runnable posted by ServerConnectionConsumer to report a server-side failure on the new-device
 * screen: it appends a log line and then sets the status text. Mode 0 reports a connection error;
 * any other mode reports an unknown transfer error.
 */
package bluetooth.transfer;

import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothNewDeviceServerActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1NewDeviceServerBinding;

public final class ServerErrorRunnable implements Runnable {
    public final int mode;
    public final ServerConnectionConsumer owner;

    public ServerErrorRunnable(ServerConnectionConsumer serverConnectionConsumer, int i) {
        this.mode = i;
        this.owner = serverConnectionConsumer;
    }

    @Override
    public final void run() {
        BluetoothNewDeviceServerActivity bluetoothNewDeviceServerActivity;
        switch (this.mode) {
            case 0:
                // Both branches reach the activity through the owning consumer and update views,
                // which is why this runs through runOnUiThread.
                bluetoothNewDeviceServerActivity = this.owner.activity;
                bluetoothNewDeviceServerActivity.appendLog("蓝牙连接出错!");
                ((ActBluetooth1NewDeviceServerBinding) BluetoothNewDeviceServerActivity.getBindingForClose(bluetoothNewDeviceServerActivity)).txtStatus.setText("蓝牙连接出错，请在反馈页面联系开发者!");
                return;
            default:
                bluetoothNewDeviceServerActivity = this.owner.activity;
                bluetoothNewDeviceServerActivity.appendLog("蓝牙迁移未知错误!");
                ((ActBluetooth1NewDeviceServerBinding) BluetoothNewDeviceServerActivity.getBindingForDevice(bluetoothNewDeviceServerActivity)).txtStatus.setText("蓝牙迁移出错，请在反馈页面联系开发者!");
                return;
        }
    }
}
