package com.peldefen.keybox.android.activities.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.databinding.ActDiagAutofillBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import app.device.BluetoothPermissions;
import app.keybox.callbacks.EventDispatcher;
import app.task2.MultiTask;

import me.jzn.frwext.rx.PermissionRequester;

/**
 * Bluetooth diagnose: lists the paired devices with their bond state, type and class, so a user
 * can tell why a device does not show up for the transfer.
 */
@OutOfSession
public class DiagBtActivity extends CommToolbarActivity<ActDiagAutofillBinding> implements View.OnClickListener {
    /** The bond state of a device that was never paired (BluetoothDevice.BOND_NONE). */
    public static final int DEFAULT_STATE = BluetoothDevice.BOND_NONE;

    public PermissionRequester permissions;

    public static ViewBinding getBinding(DiagBtActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingAlt(DiagBtActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingSecond(DiagBtActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding getBindingThird(DiagBtActivity activity) {
        return activity.mBind;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("蓝牙诊断");
        // Created in onCreate, because the permission launcher must be registered before start.
        permissions = new PermissionRequester(this);
        AppHelpers.setClickListener(this, mBind.button);
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.button) {
            mBind.logText.setText(null);
            BluetoothAdapter adapter = BluetoothPermissions.getBluetoothAdapter();
            if (adapter == null) {
                mBind.logText.setText("本机没有蓝牙!");
                return;
            }
            // MultiTask 3 lists the paired devices once the connect permission is answered;
            // EventDispatcher 12 shows a failure in the log text.
            final MultiTask listDevices = new MultiTask(this, adapter, 3, false);
            final EventDispatcher showError = new EventDispatcher(12, this);
            BluetoothPermissions.requestConnectPermission(permissions)
                    .observe(granted -> listDevices.accept(granted), err -> showError.accept(err));
        }
    }
}
