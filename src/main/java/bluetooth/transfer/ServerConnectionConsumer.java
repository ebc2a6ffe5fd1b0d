/*
 * Drives the new-device server screen, using a mode fixed at construction. In mode 0, accept
 * receives a transfer error, logs it and posts a UI update to the main thread; on I/O errors it
 * also closes and clears the activity's server connection. In any other mode, accept shows
 * loading, creates a BluetoothServer with a fresh ResultHandler, stores it on the activity, starts
 * it listening on the adapter with the shared device UUID, and switches the button and status
 * texts to the waiting state.
 */
package bluetooth.transfer;

import android.bluetooth.BluetoothAdapter;

import app.crypto.key.ActionRunnable;
import app.auth2.ActionDispatcher;
import app.exception.AppException;
import app.exception.InvalidDataException;
import io.reactivex.functions.Consumer;
import app.util.AppUtils;
import app.bluetooth.conn.ResultHandler;
import app.loading.LoadingController;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import app.device.BluetoothPermissions;
import app.bluetooth.conn.BluetoothServer;

import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothNewDeviceServerActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1NewDeviceServerBinding;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class ServerConnectionConsumer implements Consumer {
    public final int mode;
    public final BluetoothNewDeviceServerActivity activity;

    public ServerConnectionConsumer(BluetoothNewDeviceServerActivity bluetoothNewDeviceServerActivity, int i) {
        this.mode = i;
        this.activity = bluetoothNewDeviceServerActivity;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.mode) {
            case 0:
                Throwable error = (Throwable) obj;
                // Invalid data and timeouts are not reported
                if (!(error instanceof InvalidDataException) && !(error instanceof TimeoutException)) {
                    // Application errors are handed with this consumer to an ActionRunnable run on
                    // the UI thread, which handles how they are shown.
                    if (error instanceof AppException) {
                        AppUtils.getAppLogger().error("蓝牙迁移出错!", error);
                        this.activity.runOnUiThread(new ActionRunnable(21, this, error));
                    } else if (error instanceof IOException) {
                        // The failed server is closed and the field is cleared before the error is
                        // reported, so the activity no longer refers to it.
                        CommUtil.close(this.activity.serverConnection);
                        this.activity.serverConnection = null;
                        AppUtils.getAppLogger().error("蓝牙连接出错!", error);
                        // Mode 0 of ServerErrorRunnable reports a connection error; mode 1, used
                        // below, reports an unknown transfer error.
                        this.activity.runOnUiThread(new ServerErrorRunnable(this, 0));
                    } else {
                        AppUtils.getAppLogger().error("蓝牙迁移未知错误!", error);
                        this.activity.runOnUiThread(new ServerErrorRunnable(this, 1));
                    }
                }
                return;
            default:
                LoadingController.showLoading(this.activity.loadingHelper);
                BluetoothAdapter adapter = BluetoothPermissions.getBluetoothAdapter();
                // The handler is attached before the server is stored on the activity and before
                // start is called.
                ResultHandler resultHandler = new ResultHandler();
                BluetoothServer server = new BluetoothServer();
                server.handler = resultHandler;
                this.activity.serverConnection = server;
                TmpDebugUtil.debug("开始监听");
                // The callback given to start is an ActionDispatcher wrapping this consumer.
                this.activity.serverConnection.start(adapter, BluetoothPermissions.deviceUuid, new ActionDispatcher(6, this));
                ((ActBluetooth1NewDeviceServerBinding) BluetoothNewDeviceServerActivity.getBindingForLog(this.activity)).btnStartListen.setText("停止等待连接");
                ((ActBluetooth1NewDeviceServerBinding) BluetoothNewDeviceServerActivity.getBindingForButton(this.activity)).txtStatus.setText("等待旧设备连接中");
                return;
        }
    }
}
