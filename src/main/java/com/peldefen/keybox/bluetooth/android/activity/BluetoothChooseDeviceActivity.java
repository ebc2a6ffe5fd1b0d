/*
 * Lets the user pick a Bluetooth device and returns it to the caller through the nested
 * ActivityResult contract, which reads the "BT_DEVICE" extra when the result is RESULT_OK.
 * onCreate stops with an exception if there is no adapter. Otherwise it builds one
 * PermissionRequester, which it shares with the state view, and starts a scan that asks for
 * connect permission first. It then registers a receiver for adapter state changes and found
 * devices, and onDestroy unregisters it. Clicks either open the system Bluetooth settings after
 * the same permission request, or ask for fine location.
 */
package com.peldefen.keybox.bluetooth.android.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bluetooth2.BtStateReceiver;
import app.keybox.callbacks.EventDispatcher;
import app.auth2.ActionDispatcher;
import app.auth2.FileCopyUtils;
import me.jzn.alib.ALib;
import app.device.BluetoothPermissions;
import me.jzn.core.exceptions.UnableToRunHereException;
import com.peldefen.keybox.bluetooth.android.views.ItemChooseListener;
import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import me.jzn.framework.utils.RxUtil;
import app.task2.MultiTask;
import app.loading.LoadingController;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.bluetooth.databinding.ActBluetoothChooseDeviceBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.util.Set;

import me.jzn.frwext.rx.PermissionRequester;
import me.jzn.frwext.rx.RxActivityResult;

/**
 * 选择蓝牙
 */
public class BluetoothChooseDeviceActivity extends CommToolbarActivity<ActBluetoothChooseDeviceBinding>
    implements View.OnClickListener, ItemChooseListener {

    /**
     * Asks for the connect permission, then passes the outcome to a MultiTask built from this
     * activity and the adapter; scanCallback gets any error, so it must be set before this is
     * called, as onCreate does.
     */
    public final void startScan(BluetoothAdapter adapter) {
        BluetoothPermissions.requestConnectPermission(permissions).observe(
            new MultiTask(this, adapter, 16, false),
            scanCallback);
    }

    public RxActivityResult rxActivityResult;
    public PermissionRequester permissions;
    public LoadingController deviceScanHelper;
    public Consumer<Throwable> scanCallback;

    public Set<BluetoothDevice> foundDevices;

    public BtStateReceiver stateReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading controller is tied to this activity before anything else uses it.
        deviceScanHelper = new LoadingController();
        deviceScanHelper.activity = BluetoothChooseDeviceActivity.this;

        BluetoothAdapter adapter = BluetoothPermissions.getBluetoothAdapter();
        // An adapter of null means the device has no Bluetooth; this screen refuses to run in that
        // case and throws at once.
        if (adapter == null) {
            //如果没有蓝牙，就不会走到这里.
            throw new UnableToRunHereException("如果没有蓝牙，就不会走到这里.");
        }

        rxActivityResult = new RxActivityResult(this);
        permissions = new PermissionRequester(this);
        // The state view and this screen share one requester, so both go through the same
        // permission flow.
        mBind.myBtStateView.permissionRequester = permissions;
        // Assigned before startScan, because startScan passes scanCallback as its error handler.
        scanCallback = RxUtil.DEF_ERROR_CONSUMER;
        startScan(adapter);

        // 注册蓝牙状态改变和发现设备.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // One receiver handles both actions in the filter above.
        stateReceiver = new BtStateReceiver(2, this);
        // API 26 and up register through the compat helper; older releases use the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FileCopyUtils.registerReceiverCompat(this, stateReceiver, filter);
        } else {
            registerReceiver(stateReceiver, filter);
        }

        mBind.cantFindDevice.setOnClickListener(this);
        // The "bonded yet not found" entry is shown and made clickable only when this location
        // check passes; otherwise its visibility is left as it is.
        if (BluetoothPermissions.isHuaweiLocationGranted()) {
            mBind.boundedYetNotFound.setVisibility(View.VISIBLE);
            mBind.boundedYetNotFound.setOnClickListener(this);
        }
    }

    @Override
    public final void onDestroy() {
        // stateReceiver is still null if onCreate threw before it was created, so there is nothing
        // to unregister.
        if (stateReceiver != null) {
            try {
                unregisterReceiver(stateReceiver);
            } catch (Throwable e) {
                // A failed unregister is swallowed in release builds but rethrown in debug builds
                // so it shows up there.
                if (ALib.isDebug()) {
                    throw e;
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Opening settings goes through the connect permission first; the granted flag is mapped
        // to a Maybe by the settings MultiTask, so an empty Maybe ends with the empty action and
        // nothing else.
        if (v == mBind.cantFindDevice) {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            MultiTask settingsTask = new MultiTask(this, intent, 17, false);
            BluetoothPermissions.requestConnectPermission(permissions).flatMapMaybe(granted -> (Maybe) settingsTask.apply(granted))
                .subscribe(new EventDispatcher(28, this),
                    scanCallback,
                    Functions.EMPTY_ACTION);
        } else if (v == mBind.boundedYetNotFound) {
            if (BluetoothPermissions.isHuaweiLocationGranted()) {
                if (ALib.isDebug() && !BluetoothPermissions.isHuaweiLocationGranted()) {
                    ThrowHelper.throwIllegalState("只有华为连接蓝牙才需要未知权限!");
                    return;
                }
                // Fine location is requested here, and the outcome goes to the dispatcher.
                permissions.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .observe(new ActionDispatcher(5, this),
                        RxUtil.DEF_ERROR_CONSUMER);
            }
        }
    }

    /**
     * The three accessors below all return the same binding.
     */
    public static ViewBinding getBindingForScan(BluetoothChooseDeviceActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingForSettings(BluetoothChooseDeviceActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingForPermission(BluetoothChooseDeviceActivity activity) {
        return activity.mBind;
    }

    /**
     * Takes no input; the result is the chosen device, or null when the intent is missing or the
     * result code is not RESULT_OK.
     */
    public static class ActivityResult extends ActivityResultContract<Void, BluetoothDevice> {
        @NonNull
        @Override
        public final Intent createIntent(@NonNull Context context, Void input) {
            return new Intent(context, BluetoothChooseDeviceActivity.class);
        }

        @Override
        public final BluetoothDevice parseResult(int resultCode, @Nullable Intent intent) {
            BluetoothDevice res = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                res = intent.getParcelableExtra("BT_DEVICE");
            }
            return res;
        }
    }
}
