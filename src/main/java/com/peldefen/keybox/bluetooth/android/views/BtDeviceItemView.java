/*
 * Shows one Bluetooth device as a horizontal row, and greys itself out unless the device is a
 * classic or dual-mode phone. The row has a name built from the device name and alias, an icon
 * picked by major device class, and a pairing label. Each constructor runs initViews to inflate
 * and bind the children, and setData then fills them and remembers the device. Once
 * setOnItemChooseListener has supplied a listener, a click hands that device back as the
 * "BT_DEVICE" extra with RESULT_OK to the listener, which must be a BluetoothChooseDeviceActivity,
 * and finishes that activity.
 */
package com.peldefen.keybox.bluetooth.android.views;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.viewbinding.ViewBindings;

import app.device.BluetoothPermissions;
import app.device.BtNames;
import app.log.ErrorReporter;
import me.jzn.alib.ALib;

import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.databinding.ViewBtDeviceItemBinding;

import java.util.Locale;

public class BtDeviceItemView extends LinearLayout
        implements View.OnClickListener {
    /**
     * Set by setData and sent back on click; it is still null if a click arrives before setData,
     * and the result extra is then null.
     */
    public BluetoothDevice device;
    public ViewBtDeviceItemBinding binding;

    /**
     * onClick only checks this for null and then casts it to BluetoothChooseDeviceActivity, so any
     * other implementation throws ClassCastException on click.
     */
    public ItemChooseListener itemChooseListener;

    public BtDeviceItemView(Context context) {
        super(context);
        initViews(context);
    }

    public BtDeviceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BtDeviceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the row layout directly into this view and looks up the three children in turn. id
     * always holds the last id tried, so the failure message names the first child that was not
     * found. The row gets 6 dp of padding above and below.
     */
    public final void initViews(Context context) {
        setOrientation(HORIZONTAL);
        int padding = app.db.convert.AppUtils.systemDpToPx(6.0F);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_bt_device_item, this);
        int id = R.id.bt_icon;
        ImageView btIcon = ViewBindings.findChildViewById(this, id);
        if (btIcon != null) {
            id = R.id.bt_name;
            TextView btName = ViewBindings.findChildViewById(this, id);
            if (btName != null) {
                id = R.id.bt_state;
                TextView btState = ViewBindings.findChildViewById(this, id);
                if (btState != null) {
                    binding = new ViewBtDeviceItemBinding(this, btIcon, btName, btState);

                    // Only a fully bound row listens for clicks; on the failure path below,
                    // neither binding nor the click listener is set.
                    setOnClickListener(this);
                    return;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    /**
     * Clicks are ignored until a listener is set. The device, possibly null, goes into a fresh
     * Intent, and setResult runs before finish so the result reaches the caller. A row disabled by
     * setData does not deliver touch taps here.
     */
    @Override
    public final void onClick(View v) {
        if (itemChooseListener != null) {
            BluetoothDevice device1 = this.device;
            BluetoothChooseDeviceActivity activity = (BluetoothChooseDeviceActivity) itemChooseListener;
            Intent data = new Intent();
            data.putExtra("BT_DEVICE", device1);//设备
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /**
     * Requires BLUETOOTH_CONNECT and a non-null device. It may run more than once on the same row,
     * but it only ever calls setEnabled(false), never setEnabled(true).
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    public void setData(BluetoothDevice device) {
        this.device = device;

        String name = device.getName();

        // From API 30 the alias is merged in. Name "Pixel" with alias "Car" gives "Pixel/Car", an
        // alias equal to the name leaves "Pixel", and a null name takes the alias alone.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            String name2 = device.getAlias();
            if (name == null)
                name = name2;
            else if (!name.equals(name2))
                name = android.support.v4.media.StringConcat.concat(name, "/", name2);
        }
        // In debug builds on API 35 and later, the address type name is appended in parentheses,
        // so "Pixel" becomes "Pixel(<type name>)".
        if (ALib.isDebug() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM)
            name += "(" + BtNames.btTypeName(device.getAddressType()) + ")";

        binding.btName.setText(name);

        BluetoothClass cls = device.getBluetoothClass();
        int classCode = cls.getMajorDeviceClass();
        // Default icon for any major class not matched below, such as MISC or UNCATEGORIZED.
        int icon = R.drawable.i_bluetooth;
        switch (classCode) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                icon = R.drawable.i_headset;
                break;
            case BluetoothClass.Device.Major.COMPUTER:
                icon = R.drawable.i_computer;
                break;
            case BluetoothClass.Device.Major.HEALTH:
                icon = R.drawable.i_heartrate;
                break;
            case BluetoothClass.Device.Major.IMAGING:
                icon = R.drawable.i_img;
                break;
            case BluetoothClass.Device.Major.NETWORKING:
                icon = R.drawable.i_wifi;
                break;
            case BluetoothClass.Device.Major.PERIPHERAL:
                icon = R.drawable.i_peripheral;
                break;
            case BluetoothClass.Device.Major.PHONE:
                icon = R.drawable.i_phone;
                break;
            case BluetoothClass.Device.Major.TOY:
                icon = R.drawable.i_toy;
                break;
            case BluetoothClass.Device.Major.WEARABLE:
                icon = R.drawable.i_wearable;
                break;
        }

        binding.btIcon.setImageResource(icon);

        // The label changes in order: "未配对" to "已配对" when bonded, then "连接过" if any cached UUID
        // ends with BluetoothPermissions.baseUuidSuffix. The last step wins even over a bonded device.
        // getUuids may return null, which leaves the bond label in place.
        String connState = "未配对";
        int bondState = device.getBondState();
        if (bondState == BluetoothDevice.BOND_BONDED) {
            connState = "已配对";
        }
        ParcelUuid[] uuids = device.getUuids();
        if (uuids != null) {
            for (ParcelUuid uuid : uuids) {
                String uuidStr = uuid.toString().toUpperCase(Locale.ROOT);
                if (uuidStr.endsWith(BluetoothPermissions.baseUuidSuffix)) {
                    connState = "连接过";
                    break;
                }
            }
        }

        binding.btState.setText(connState);

        // 只有经典/双模蓝牙的手机可选
        int type = device.getType();
        boolean canUsed = (type == BluetoothDevice.DEVICE_TYPE_CLASSIC ||
                type == BluetoothDevice.DEVICE_TYPE_DUAL)
                && classCode == BluetoothClass.Device.Major.PHONE;
        if (!canUsed) {
            setEnabled(false);
            binding.btName.setEnabled(false);
            binding.btState.setEnabled(false);
        }
    }

    public void setOnItemChooseListener(ItemChooseListener listener) {
        this.itemChooseListener = listener;
    }
}
