package app.bluetooth2;

import android.bluetooth.BluetoothDevice;

/**
 * Told by BluetoothStateManager when the adapter turns on or off and when a device connects or
 * disconnects.
 */
public interface BtStateListener {
    void onConnected(BluetoothDevice device);

    void onDisconnected(BluetoothDevice device);

    void onBtOpened();

    void onBtClosed();
}
