/*
 * Screen where the new device waits to receive data over Bluetooth. onCreate keeps the screen on
 * and starts the shared BluetoothStateManager. It also listens, through local broadcasts only, for
 * transfer success and error. The start button toggles listening: with no serverConnection it
 * registers this screen as a state listener and requests connect permission; with one, it stops
 * listening unless a device is connected, in which case a dialog refuses. Connection and adapter
 * callbacks update the status text, and the debug log in debug builds. onDestroy undoes the set-up
 * in reverse: receiver, listener, server, manager.
 */
package com.peldefen.keybox.bluetooth.android.newserver.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RestrictTo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.annotation.StringResource;
import app.bluetooth2.BluetoothStateManager;
import app.bluetooth2.BtStateListener;
import app.bluetooth2.BtStateReceiver;
import app.bluetooth.conn.BluetoothServer;
import app.keybox.util.BackupUtils;
import app.loading.LoadingController;
import app.loading.LoadingPoster;
import app.auth2.ActionDispatcher;
import app.device.BluetoothPermissions;
import me.jzn.alib.ALib;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import bluetooth.transfer.ServerConnectionConsumer;

import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1NewDeviceServerBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;
import me.jzn.frwext.rx.PermissionRequester;
import me.jzn.frwext.rx.RxActivityResult;

/**
 * 新设备接收页面.
 */
@StringResource("蓝牙新设备接收数据")
@RestrictTo(RestrictTo.Scope.LIBRARY)
@OutOfSession
public class BluetoothNewDeviceServerActivity extends CommToolbarActivity<ActBluetooth1NewDeviceServerBinding>
    implements View.OnClickListener, BtStateListener {
    /**
     * 停止监听.
     */
    public final void stopListening() {
        // Uses loadingHelper, so it cannot run before onCreate has created it.
        new LoadingPoster(loadingHelper, 0).run();
        TmpDebugUtil.debug("结束监听");
        // Closing and nulling the server makes the next click of the start button take the start
        // branch again; with no server, only the button text and status are reset.
        if (serverConnection != null) {
            CommUtil.close(serverConnection);
            serverConnection = null;
        }
        mBind.btnStartListen.setText("点击我开始等待连接");
        mBind.txtStatus.setText(null);
    }

    public final void appendLog(String txt) {
        // The log is written only in debug builds, the only builds where onCreate makes debugLog
        // visible.
        if (!ALib.isDebug()) {
            return;
        }
        mBind.debugLog.append(txt + "\n");
    }

    public final ServerConnectionConsumer transferListener = new ServerConnectionConsumer(this, 0);

    public PermissionRequester rxPermissions;
    /**
     * onClick treats null as not listening and any other value as listening.
     */
    public BluetoothServer serverConnection;

    public BtStateReceiver deviceReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The screen is kept on while this window is shown, so the display does not go dark while
        // it waits and receives.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new RxActivityResult(this);
        rxPermissions = new PermissionRequester(this);
        loadingHelper = new LoadingController();
        loadingHelper.activity = this;

        mBind.myBtStateView.permissionRequester = rxPermissions;
        mBind.btnStartListen.setText("点击我开始等待连接");
        mBind.btnStartListen.setOnClickListener(this);

        //开启蓝牙管理器
        TmpDebugUtil.debug("start BT manager");
        // Started here and closed in onDestroy; the old-device screen does the same with the same
        // singleton.
        BluetoothStateManager.getInstance().start();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_bt_transfer_success");
        filter.addAction("action_bt_transfer_error");
        deviceReceiver = new BtStateReceiver(3, this);
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app process
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(deviceReceiver, filter);

        if (ALib.isDebug()) {
            com.bumptech.glide.AppGlobals.enableScrolling(mBind.debugLog);
            mBind.debugLog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        if (deviceReceiver != null) {
            // The field is nulled after the quiet unregister, so a second pass does not unregister
            // again.
            BackupUtils.unregisterQuietly(this, deviceReceiver);
            deviceReceiver = null;
        }
        // The listener is removed before the server is closed, so the manager's listener list no
        // longer holds this screen once it is destroyed.
        BluetoothStateManager.getInstance().listeners.remove(this);
        stopListening();
        CommUtil.close(BluetoothStateManager.getInstance());
        super.onDestroy();
    }

    public LoadingController loadingHelper;

    @Override
    public void onClick(View v) {
        if (v == mBind.btnStartListen) {
            if (serverConnection == null) {
                // Registering as a listener comes before the permission request, so state changes
                // that happen after the server starts are delivered to this screen.
                BluetoothStateManager.getInstance().listeners.add(BluetoothNewDeviceServerActivity.this);
                BluetoothPermissions.requestConnectPermission(rxPermissions)
                    .observe(new ServerConnectionConsumer(this, 1), new ActionDispatcher(7, this));
            } else {
                // While a device is connected, stopping is refused with a dialog; in any other
                // state the click stops listening.
                if (BluetoothStateManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                    Confirm1Dlgfrg dlgfrg = new Confirm1Dlgfrg();
                    dlgfrg.callback = null;
                    dlgfrg.autoDismiss = true;
                    dlgfrg.title = null;
                    dlgfrg.message = "数据迁移中，请勿停止监听!";
                    dlgfrg.showSafely(this);
                } else {
                    stopListening();
                }
            }
        }
    }

    /**
     * 断开连接时处理
     */
    @Override
    public final void onDisconnected(BluetoothDevice device) {
        appendLog("蓝牙断开连接:" + device.getName());
        TmpDebugUtil.debug("bt disconnected:" + device.getName() + " -- " + device.getAddress());
        // The manager's list is read only through an unmodifiable view, for its size.
        List devices = Collections.unmodifiableList(BluetoothStateManager.getInstance().connectedDevices);
        // With none left, this only writes a debug line; otherwise the last entry is shown as
        // connected. For example, with two devices still listed, the one at index 1 is passed to
        // onConnected.
        if (devices.size() == 0) {
            // 全部断开了:
            TmpDebugUtil.debug("没有蓝牙设备连接了!");
        } else if (devices.size() > 0) {
            // 还有连接的设备,显示最后一个的状态:
            ArrayList connected = BluetoothStateManager.getInstance().connectedDevices;
            BluetoothDevice btDevice;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                btDevice = (BluetoothDevice) connected.get(connected.size() - 1);
            } else {
                btDevice = (BluetoothDevice) connected.get(connected.size() - 1);
            }
            onConnected(btDevice);
        }
    }

    /**
     * 连接状态改变回调:
     */
    @Override
    public final void onConnected(BluetoothDevice device) {
        mBind.txtStatus.setText("数据接收中,请勿关闭蓝牙或退出页面!\n远程设备:" + device.getName());
        appendLog("蓝牙连接成功:" + device.getName());
        TmpDebugUtil.debug("bt connected:" + device.getName() + " -- " + device.getAddress());
    }

    @Override
    public final void onBtClosed() {
        // Turning Bluetooth off ends listening and disables the start button until onBtOpened
        // enables it again.
        stopListening();
        appendLog("蓝牙关闭");
        mBind.txtStatus.setText("蓝牙已关闭!");
        mBind.btnStartListen.setEnabled(false);
    }

    @Override
    public final void onBtOpened() {
        appendLog("蓝牙开启");
        mBind.txtStatus.setText("蓝牙已打开!");
        mBind.btnStartListen.setEnabled(true);
    }

    @Override
    public final void onBackPressed() {
        // Back works only when no device is connected; during a transfer an alert is shown and the
        // screen stays.
        if (BluetoothStateManager.getInstance().getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
            // 回退.
            super.onBackPressed();
        } else {
            // 迁移过程，禁止返回.
            showAlert("迁移中，请勿关闭页面!", true);
        }
    }

    /**
     * The four accessors below all return the same binding.
     */
    public static ViewBinding getBindingForLog(BluetoothNewDeviceServerActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingForButton(BluetoothNewDeviceServerActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingForClose(BluetoothNewDeviceServerActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingForDevice(BluetoothNewDeviceServerActivity activity) {
        return activity.mBind;
    }
}
