package app.bluetooth.conn;

import android.bluetooth.BluetoothSocket;

import com.alibaba.fastjson2.JSON;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;

import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.android.bluetooth.http.requests.BtHttpRequest;
import me.jzn.android.bluetooth.http.response.BtResponse;
import me.jzn.android.bluetooth.http.response.rest.BtResponseCmdClient;
import me.jzn.core.utils.CommUtil;

/**
 * One RFCOMM connection: requests go out and responses come in as BtHttpRequest/BtResponse
 * messages over object streams on the socket.
 */
public final class BtConnection implements Closeable {
    public final BluetoothSocket socket;
    public final ObjectOutputStream out;
    public BluetoothObjectInputStream in;

    public BtConnection(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        this.out = new ObjectOutputStream(socket.getOutputStream());
        // The stream header goes out at once, so the peer can open its input side.
        this.out.flush();
    }

    /** Opened on first read: the peer's stream header must have arrived. */
    public BluetoothObjectInputStream input() throws IOException {
        if (in == null) {
            in = new BluetoothObjectInputStream(socket.getInputStream(), new File(AndrPathUtil.getCacheDir(), "transfer/bt/receive"));
        }
        return in;
    }

    public synchronized BtResponseCmdClient send(BtHttpRequest request) throws IOException {
        return new BtResponseCmdClient(JSON.parseObject(exchange(request).json));
    }

    /** Sends request and returns the peer's response as read: JSON, or a file body. */
    public synchronized BtResponse exchange(BtHttpRequest request) throws IOException {
        request.writeExternal(out);
        out.flush();
        BtResponse response = new BtResponse();
        response.codec = new ObjectCodec(null);
        response.readExternal(input());
        return response;
    }

    @Override
    public void close() throws IOException {
        CommUtil.close(out, in);
        socket.close();
    }
}
