package app.device;

import android.bluetooth.BluetoothDevice;

/**
 * Names of Bluetooth address types, for the device lists in debug mode.
 */
public final class BtNames {
    private BtNames() {
    }

    public static String btTypeName(int addressType) {
        switch (addressType) {
            case BluetoothDevice.ADDRESS_TYPE_PUBLIC:
                return "public";
            case BluetoothDevice.ADDRESS_TYPE_RANDOM:
                return "random";
            case BluetoothDevice.ADDRESS_TYPE_ANONYMOUS:
                return "anonymous";
            default:
                return "unknown:" + addressType;
        }
    }
}
