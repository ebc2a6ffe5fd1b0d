/*
 * Screen where the old device sends local users to a chosen receiving device. Its two arrows let
 * the user pick a device and a set of users, and each pick is stored in the arrow's view tag. The
 * send button reads those tags back, checks both are set, and then, once connect permission is
 * granted, runs a BtUploadRequest on an IO thread. The result is observed on the main thread. The
 * three click flows share selectionListener as their error handler. onCreate starts the shared
 * state manager and registers a local receiver for transfer success; onDestroy dismisses the
 * loading dialog and releases the receiver, manager and connection.
 */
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
import app.bluetooth.BtHttpClient;
import app.auth2.ActionDispatcher;
import app.device.BluetoothPermissions;
import app.exception.InvalidDataException;
import app.keybox.util.BackupUtils;
import app.keybox.util.LoginHelper;
import app.loading.LoadingController;
import app.loading.LoadingPoster;
import bluetooth.transfer.ChooseDeviceFunction;
import bluetooth.transfer.ClientEventHandler;
import bluetooth.transfer.DeviceFoundConsumer;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import me.jzn.alib.ALib;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.TmpDebugUtil;

import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.manager.BtUploadRequest;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth1OldDeviceClientBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import androidx.viewbinding.ViewBinding;

import java.util.Map;

import me.jzn.frwext.rx.PermissionRequester;
import me.jzn.frwext.rx.RxActivityResult;

/**
 * 老设备发送页面.
 */
@StringResource("蓝牙旧设备发送数据")
@RestrictTo(RestrictTo.Scope.LIBRARY)
@OutOfSession
public class BluetoothOldDeviceClientActivity extends CommToolbarActivity<ActBluetooth1OldDeviceClientBinding>
    implements View.OnClickListener {

    /**
     * One handler receives errors from choosing a device, choosing users and sending.
     */
    public final ClientEventHandler selectionListener = new ClientEventHandler(BluetoothOldDeviceClientActivity.this, 0);

    public BtStateReceiver transferReceiver;
    /**
     * Closed and nulled in onDestroy when it is set.
     */
    public BtHttpClient serverConnection;
    public RxActivityResult rxActivityResult;
    public PermissionRequester permissions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rxActivityResult = new RxActivityResult(this);
        permissions = new PermissionRequester(this);
        loadingHelper = new LoadingController();
        loadingHelper.activity = this;

        mBind.myBtStateView.permissionRequester = permissions;
        mBind.chooseUserArrow.setOnClickListener(this);
        mBind.chooseDeviceArrow.setOnClickListener(this);
        mBind.btnSend.setOnClickListener(this);

        //开启蓝牙管理器
        TmpDebugUtil.debug("start BT manager");
        // Started here and closed in onDestroy; it is the same singleton the receiving screen
        // uses.
        BluetoothStateManager.getInstance().start();

        // Only the success action is registered here, not the error action the receiving screen
        // also listens for.
        IntentFilter filter = new IntentFilter("action_bt_transfer_success");
        transferReceiver = new BtStateReceiver(4, this);
        LocalBroadcastManager.getInstance(this).registerReceiver(transferReceiver, filter);

        if (!ALib.isDebug()) {
            return;
        }
        ThrowHelper.throwUnreachable("mMockManager为空，可能需要lib_debug");
    }

    @Override
    public final void onDestroy() {
        new LoadingPoster(loadingHelper, 0).run();
        // The dialog is dismissed and its reference cleared, so it does not outlive this activity.
        DialogFragment dialog = loadingHelper.dialog;
        if (dialog != null) {
            dialog.dismiss();
            loadingHelper.dialog = null;
        }
        if (transferReceiver != null) {
            BackupUtils.unregisterQuietly(this, transferReceiver);
            transferReceiver = null;
        }
        CommUtil.close(BluetoothStateManager.getInstance());
        if (serverConnection != null) {
            CommUtil.close(serverConnection);
            serverConnection = null;
        }
        super.onDestroy();
    }

    public LoadingController loadingHelper;

    @Override
    public void onClick(View v) {
        if (v == mBind.chooseDeviceArrow) {
            // Connect permission comes first; ChooseDeviceFunction turns the granted flag into a
            // Maybe, and a found device goes to DeviceFoundConsumer, while an empty Maybe ends
            // with the empty action.
            BluetoothPermissions.requestConnectPermission(permissions).flatMapMaybe(granted -> (Maybe) new ChooseDeviceFunction(this).apply(granted))
                .subscribe(new DeviceFoundConsumer(this), selectionListener, Functions.EMPTY_ACTION);
        } else if (v == mBind.chooseUserArrow) {
            String[] logins = LoginHelper.namesOf(com.bumptech.glide.AppHelpers.getAccountHistory());
            // With an empty account history, an alert is shown and the user picker is never
            // launched.
            if (com.bumptech.glide.AppHelpers.getAccountHistory().size() == 0) {
                showAlert("您本地没有任何用户可以迁移！", true);
                return;
            }
            // The chosen users come back through the contract and go to handler variant 1; errors
            // go to the shared handler.
            rxActivityResult.launch(logins, new ChooseLocalUsersActivity.ActivityResult())
                .subscribe(new ClientEventHandler(this, 1),
                    selectionListener, Functions.EMPTY_ACTION);
        } else if (v == mBind.btnSend) {
            // Errors from an earlier attempt are cleared before both picks are checked again.
            mBind.txtDevices.setError(null);
            mBind.cbWithSettingsError.setVisibility(View.GONE);
            mBind.txtUsers.setError(null);
            boolean check = mBind.cbWithSettings.isChecked();
            // A null tag means no device has been picked yet, so the send stops here with an error
            // on the device field.
            BluetoothDevice btDevice = (BluetoothDevice) mBind.chooseDeviceArrow.getTag();
            if (btDevice == null) {
                mBind.txtDevices.setError("请选择接收方蓝牙!");
                mBind.txtDevices.setVisibility(View.VISIBLE);
                return;
            }
            Object tag = mBind.chooseUserArrow.getTag();
            // Casting a null tag gives null, so the check below also catches "no users picked".
            Map users = (Map) tag;
            if (users == null) {
                mBind.txtUsers.setError("请选择接要发送的本地用户!");
                mBind.txtUsers.setVisibility(View.VISIBLE);
                return;
            }

            com.bumptech.glide.AppHelpers progressObs = BluetoothPermissions.requestConnectPermission(permissions);
            BtUploadRequest transferTask = new BtUploadRequest(this, btDevice, check, users);
            // If permission is granted, the upload runs on the IO scheduler; if it is refused, the
            // Completable fails with InvalidDataException, which then reaches selectionListener.
            Completable progressAndTask = progressObs.flatMapCompletable(granted -> (Boolean) granted
                ? Completable.fromAction(new ActionDispatcher(8, transferTask)::run).subscribeOn(Schedulers.io())
                : Completable.error(new InvalidDataException("没有蓝牙权限")));
            ClientEventHandler execConsumer = new ClientEventHandler(this, 2);
            // Results return to the main thread, and handler variant 2 runs on completion, error
            // or dispose alike.
            Completable tasks = progressAndTask.observeOn(AndroidSchedulers.mainThread()).doFinally(execConsumer::run);
            tasks.subscribe(new DeviceFoundConsumer(this)::run, selectionListener);
        }
    }

    public static ViewBinding getBinding(BluetoothOldDeviceClientActivity activity) {
        return activity.mBind;
    }
}
