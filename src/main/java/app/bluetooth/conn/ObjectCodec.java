package app.bluetooth.conn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.crypto.key.AesKeySpec;

/**
 * Writes and reads the values of one Bluetooth message. Each value is a length-prefixed block
 * (-1 for null); when a key is set every block is AES-encrypted with it. A stream is sent as a
 * run of blocks ended by -1.
 */
public final class ObjectCodec {
    private static final int CHUNK = 32 * 1024;

    public AesKeySpec key;

    public ObjectCodec(AesKeySpec key) {
        this.key = key;
    }

    public void writeObject(ObjectOutput out, String value) throws IOException {
        writeBlock(out, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public String readString(ObjectInput in) throws IOException {
        byte[] bs = readBlock(in);
        return bs == null ? null : new String(bs, StandardCharsets.UTF_8);
    }

    public void writeStream(ObjectOutput out, InputStream stream) throws IOException {
        try {
            byte[] buf = new byte[CHUNK];
            int n;
            while ((n = stream.read(buf)) > 0) {
                byte[] chunk = new byte[n];
                System.arraycopy(buf, 0, chunk, 0, n);
                writeBlock(out, chunk);
            }
        } finally {
            stream.close();
        }
        out.writeInt(-1);
        out.flush();
    }

    /** Reads a stream written by writeStream into a new file under the input's receive folder. */
    public File readFile(BluetoothObjectInputStream in) throws IOException {
        File dir = in.dir;
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录:" + dir);
        }
        File file = File.createTempFile("bt_", ".bin", dir);
        try (OutputStream os = new FileOutputStream(file)) {
            byte[] chunk;
            while ((chunk = readBlock(in)) != null) {
                os.write(chunk);
            }
        }
        return file;
    }

    private void writeBlock(ObjectOutput out, byte[] bs) throws IOException {
        if (bs == null) {
            out.writeInt(-1);
            return;
        }
        if (key != null) {
            bs = key.encrypt(bs);
        }
        out.writeInt(bs.length);
        out.write(bs);
    }

    private byte[] readBlock(ObjectInput in) throws IOException {
        int len = in.readInt();
        if (len < 0) {
            return null;
        }
        byte[] bs = new byte[len];
        in.readFully(bs);
        return key == null ? bs : key.decrypt(bs);
    }
}
