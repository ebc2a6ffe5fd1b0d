package app.bluetooth.conn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.IOException;
import java.util.UUID;

import app.bluetooth2.DisconnectTask;
import io.reactivex.functions.Consumer;
import me.jzn.alib.utils.MainThreadUtil;
import me.jzn.android.bluetooth.http.requests.BtHttpRequest;
import me.jzn.core.utils.CommUtil;

/**
 * The receiving side: listens on an RFCOMM service record, takes one sender at a time and
 * answers its requests through handler until the sender disconnects. Connection errors go to
 * the error consumer given to start.
 */
public final class BluetoothServer implements Closeable {
    public ResultHandler handler;
    public BluetoothServerSocket serverSocket;
    public BtConnection connection;
    public volatile boolean closed;

    public void start(BluetoothAdapter adapter, UUID uuid, Consumer errorConsumer) throws IOException {
        serverSocket = adapter.listenUsingRfcommWithServiceRecord("BtTransfer", uuid);
        Thread thread = new Thread(() -> {
            try {
                while (!closed) {
                    serve(serverSocket.accept());
                }
            } catch (Throwable e) {
                if (!closed) {
                    report(errorConsumer, e);
                }
            }
        }, "bt-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(BluetoothSocket socket) throws IOException {
        BluetoothDevice device = socket.getRemoteDevice();
        MainThreadUtil.post(new DisconnectTask(device, 0));
        try {
            connection = new BtConnection(socket);
            while (!closed) {
                BtHttpRequest request = new BtHttpRequest();
                try {
                    request.readExternal(connection.input());
                } catch (IOException e) {
                    // The sender closed the connection between two requests.
                    break;
                }
                try {
                    handler.handle(request).writeExternal(connection.out);
                    connection.out.flush();
                } catch (IOException e) {
                    // The sender closed the connection while the reply was being written.
                    break;
                }
            }
        } finally {
            CommUtil.close(connection);
            connection = null;
            MainThreadUtil.post(new DisconnectTask(device, 1));
        }
    }

    private static void report(Consumer errorConsumer, Throwable e) {
        try {
            errorConsumer.accept(e);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void close() {
        closed = true;
        CommUtil.close(connection, serverSocket);
    }
}
