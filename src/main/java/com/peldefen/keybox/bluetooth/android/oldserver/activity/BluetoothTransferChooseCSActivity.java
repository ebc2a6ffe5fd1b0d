/*
 * Lets the user choose between the old-device (server) and new-device (client) roles for a
 * Bluetooth transfer and starts BluetoothOldDeviceServerActivity or
 * BluetoothNewDeviceClientFetchActivity accordingly. Only the old-device role has a precondition.
 */
package com.peldefen.keybox.bluetooth.android.oldserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RestrictTo;

import app.annotation.StringResource;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.bluetooth.databinding.ActBluetoothTransferChooseCsBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

@StringResource(value = "蓝牙迁移")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BluetoothTransferChooseCSActivity extends CommToolbarActivity<ActBluetoothTransferChooseCsBinding>
        implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBind.btnOldDevice.setOnClickListener(this);
        mBind.btnNewDevice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == mBind.btnOldDevice) {
            // The old-device role is refused with an alert when AppHelpers.getAccountHistory() is empty.
            if(AppHelpers.getAccountHistory().size() == 0) {
                showAlert("您手机尚未创建任何用户！",false);
                return;
            }
            // No extras are added; the server activity shown reads nothing from its intent.
            startActivity(new Intent(this,BluetoothOldDeviceServerActivity.class));
        }else if(v == mBind.btnNewDevice) {
            // The new-device role starts with no check, since it receives accounts instead of
            // sending them.
            Intent intent = new Intent(this, BluetoothNewDeviceClientFetchActivity.class);
            startActivity(intent);
        }
    }
}
