package com.peldefen.keybox.bluetooth.android.newserver.activity;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RestrictTo;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.annotation.StringResource;
import app.bluetooth2.BluetoothStateManager;
import app.bluetooth2.BtStateReceiver;
import chain.TaskChain;
import app.bluetooth.BtHttpClient;
import config.AppEnv;
import log.Log2;
import observable.FlatMapObservable;
import resource.ClassUtils;
import rx.RxSchedulers;
import bluetooth.transfer.ChooseDeviceFunction;
import bluetooth.transfer.ClientEventHandler;
import bluetooth.transfer.DeviceFoundConsumer;
import ui.LoadingHelper;
import util.AccountUtils;
import util.BroadcastUtils;

import com.alibaba.fastjson2.l_2;
import com.bumptech.glide.manager.r_2;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1OldDeviceClientBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.util.Map;

import me.jzn.framework.baseui.dlgs.LoadingDlgfrg;
import me.jzn.frwext.rx.PermissionRequester;
import me.jzn.frwext.rx.RxActivityResult;

/**
 * 老设备发送页面.
 */
@StringResource("蓝牙旧设备发送数据")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BluetoothOldDeviceClientActivity extends CommToolbarActivity<ActBluetooth1OldDeviceClientBinding>
    implements View.OnClickListener {

    /**
     * Passed as the second callback in the device, users and send flows.
     */
    public final ClientEventHandler selectionListener = new ClientEventHandler(BluetoothOldDeviceClientActivity.this, 0);

    public BtStateReceiver transferReceiver;
    public BtHttpClient serverConnection;
    public RxActivityResult rxActivityResult;
    public PermissionRequester permissions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the screen on while this page is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rxActivityResult = new RxActivityResult(this);
        permissions = new PermissionRequester(this);
        loadingHelper = new LoadingHelper(this);

        mBind.bluetoothStateView.permissionRequester = permissions;
        mBind.chooseUsers.setOnClickListener(this);
        mBind.chooseDevice.setOnClickListener(this);
        mBind.btnSend.setOnClickListener(this);

        //开启蓝牙管理器
        Log2.log("start BT manager");
        // Paired with the release of the same manager in onDestroy.
        BluetoothStateManager.getInstance().start();

        // Only the success action is registered on this side.
        IntentFilter filter = new IntentFilter("action_bt_transfer_success");
        transferReceiver = new BtStateReceiver(4, this);
        LocalBroadcastManager.getInstance(this).registerReceiver(transferReceiver, filter);

        if (!AppEnv.debugMode) {
            return;
        }
        l_2.z("mMockManager为空，可能需要lib_debug");
    }

    @Override
    public final void onDestroy() {
        // Dismisses through the helper, then dismisses any dialog fragment it still holds and
        // clears the field so it is not reused.
        loadingHelper.dismissDialog();
        DialogFragment dialog = (LoadingDlgfrg) loadingHelper.dialog;
        if (dialog != null) {
            dialog.dismiss();
            loadingHelper.dialog = null;
        }
        if (transferReceiver != null) {
            BroadcastUtils.unregisterQuietly(this, transferReceiver);
            transferReceiver = null;
        }
        // The manager is released before the client connection. Both are released before
        // super.onDestroy.
        ClassUtils.release(BluetoothStateManager.getInstance());
        if (serverConnection != null) {
            ClassUtils.release(serverConnection);
            serverConnection = null;
        }
        super.onDestroy();
    }

    public LoadingHelper loadingHelper;

    @Override
    public void onClick(View v) {
        // The send button reads the chosen device from chooseDevice's tag.
        if (v == mBind.chooseDevice) {
            new FlatMapObservable(loadingHelper.createRequest(permissions), new ChooseDeviceFunction(this))
                .b(new DeviceFoundConsumer(this), selectionListener, RxSchedulers.emptyAction);
        } else if (v == mBind.chooseUsers) {
            String[] logins = AccountUtils.namesOf(com.bumptech.glide.c.w());
            // With no local users, an alert is shown and the chooser is not launched.
            if (com.bumptech.glide.c.w().size() == 0) {
                showAlert("您本地没有任何用户可以迁移！", true);
                return;
            }
            rxActivityResult.launch(logins, new ChooseLocalUsersActivity.ActivityResult())
                .b(new ClientEventHandler(this, 1),
                    selectionListener, RxSchedulers.emptyAction);
        } else if (v == mBind.btnSend) {
            // Clear errors and result left from the previous attempt before validating again.
            mBind.tvDeviceError.setError(null);
            mBind.tvResult.setVisibility(View.GONE);
            mBind.tvUsersError.setError(null);
            boolean check = mBind.checkBox.isChecked();
            BluetoothDevice btDevice = (BluetoothDevice) mBind.chooseDevice.getTag();
            // The tag stays null until a device has been chosen; sending stops and the error is
            // shown.
            if (btDevice == null) {
                mBind.tvDeviceError.setError("请选择接收方蓝牙!");
                mBind.tvDeviceError.setVisibility(View.VISIBLE);
                return;
            }
            Object tag = mBind.chooseUsers.getTag();
            Map users = (Map) tag;
            // The tag stays null until users have been chosen; sending stops and the error is
            // shown.
            if (users == null) {
                mBind.tvUsersError.setError("请选择接要发送的本地用户!");
                mBind.tvUsersError.setVisibility(View.VISIBLE);
                return;
            }

            com.bumptech.glide.c progressObs = loadingHelper.createRequest(permissions);
            r_2 transferTask = new r_2(this, btDevice, check, users);
            // The loading request and the transfer task are chained first, then that chain is
            // combined with execConsumer.
            TaskChain progressAndTask = new TaskChain(2, progressObs, transferTask);
            ClientEventHandler execConsumer = new ClientEventHandler(this, 2);
            TaskChain tasks = new TaskChain(0, progressAndTask, execConsumer);
            tasks.b(new DeviceFoundConsumer(this), selectionListener);
        }
    }
}
