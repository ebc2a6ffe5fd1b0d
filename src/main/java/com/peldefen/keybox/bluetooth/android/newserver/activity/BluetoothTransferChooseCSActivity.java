/*
 * Entry screen where the user says whether this device sends (old device) or receives (new
 * device). Each button first requests connect permission, then gives the outcome to a
 * TransferChoiceHandler together with the clicked view: mode 0 for the old-device button and 1 for
 * the new-device button. Errors go to the default error consumer.
 */
package com.peldefen.keybox.bluetooth.android.newserver.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.RestrictTo;

import app.annotation.StringResource;
import app.device.BluetoothPermissions;
import me.jzn.framework.utils.RxUtil;
import bluetooth.transfer.TransferChoiceHandler;

import com.peldefen.keybox.bluetooth.databinding.ActBluetoothTransferChooseCsBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import me.jzn.frwext.rx.PermissionRequester;

/**
 * 选择迁移发送方或是接收方的界面
 */
@StringResource("蓝牙迁移")
@RestrictTo(RestrictTo.Scope.LIBRARY)
@OutOfSession
public class BluetoothTransferChooseCSActivity extends CommToolbarActivity<ActBluetoothTransferChooseCsBinding>
    implements View.OnClickListener {
    public PermissionRequester permissions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it exists before any button can be clicked.
        permissions = new PermissionRequester(this);

        mBind.btnOldDevice.setOnClickListener(this);
        mBind.btnNewDevice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.btnOldDevice) {
            BluetoothPermissions.requestConnectPermission(permissions)
                .observe(new TransferChoiceHandler(this, v, 0), RxUtil.DEF_ERROR_CONSUMER);
        } else if (v == mBind.btnNewDevice) {
            BluetoothPermissions.requestConnectPermission(permissions)
                .observe(new TransferChoiceHandler(this, v, 1), RxUtil.DEF_ERROR_CONSUMER);
        }
    }
}
