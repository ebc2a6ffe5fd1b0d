package app.bluetooth2;

import android.bluetooth.BluetoothDevice;

/**
 * Posted to the main thread when a Bluetooth connection opens (mode 0) or closes (any other mode),
 * to update BluetoothStateManager's connected devices.
 */
public final class DisconnectTask implements Runnable {
    public final BluetoothDevice device;
    public final int mode;

    public DisconnectTask(BluetoothDevice device, int mode) {
        this.device = device;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            BluetoothStateManager.onDeviceConnected(BluetoothStateManager.getInstance(), device);
        } else {
            BluetoothStateManager.onDeviceDisconnected(BluetoothStateManager.getInstance(), device);
        }
    }
}
