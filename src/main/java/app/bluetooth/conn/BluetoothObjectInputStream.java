package app.bluetooth.conn;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * The input side of a Bluetooth connection; files that arrive are written under dir.
 */
public final class BluetoothObjectInputStream extends ObjectInputStream {
    public final File dir;

    public BluetoothObjectInputStream(InputStream in, File dir) throws IOException {
        super(in);
        this.dir = dir;
    }
}
