/*
 * Shows the local adapter's name and its on/off or connection status, plus an "开启蓝牙" button that
 * asks for the connect permission and then for Bluetooth to be enabled. The view joins
 * BluetoothStateManager's listener list when built, and again on attach if it is absent. Every
 * listener callback calls refreshState, which compares the current permission and enabled flags
 * with the cached bt_permission_ok and btStarted and restyles the views through showErrorState or
 * showOffState. On attach the view also registers one BtStateReceiver, both locally and with the
 * context, for permission-change, local-name-change and discovery-finished actions. Detach removes
 * the listener and both registrations.
 */
package com.peldefen.keybox.bluetooth.android.views;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;

import app.keybox.util.BackupUtils;
import app.bluetooth2.BluetoothStateManager;
import app.bluetooth2.BtStateListener;
import app.bluetooth2.BtStateReceiver;
import app.auth2.FileCopyUtils;
import app.device.BluetoothPermissions;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.framework.utils.RxUtil;
import me.jzn.frwext.rx.PermissionRequester;
import app.util2.PackageUtils;
import app.log.ErrorReporter;
import app.task2.MultiTask;

import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.databinding.ViewMyBtStateBinding;

/**
 * 蓝牙状态视图，可以显示蓝牙是否开启，蓝牙名称等信息。
 */
public class MyBtStateView extends LinearLayout
        implements View.OnClickListener, BtStateListener {
    public static final int STATE_UNUSED_FLAG = 0;

    public ViewMyBtStateBinding binding;
    public BtStateReceiver btListener;
    /**
     * Last permission result seen by refreshState. Because it starts false, the first refresh with
     * permission granted counts as a change, so it broadcasts and fills in the adapter name.
     */
    public boolean bt_permission_ok;
    /**
     * Last enabled flag seen by refreshState, starting false.
     */
    public boolean btStarted;

    public MyBtStateView(Context context) {
        super(context);
        initViews(context);
    }

    public MyBtStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyBtStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Must be set before the button is clicked, because onClick passes it to
     * BluetoothPermissions.requestConnectPermission.
     */
    public PermissionRequester permissionRequester;

    /**
     * Binds the three children the same way as the device row, tracking the last id tried for the
     * failure message. In the layout editor it stops right after binding, so no Bluetooth calls
     * run.
     */
    public final void initViews(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_my_bt_state, this);
        int id = R.id.bt_setting;
        TextView btSetting = ViewBindings.findChildViewById(this, id);
        if (btSetting != null) {
            id = R.id.bt_state;
            TextView btState = ViewBindings.findChildViewById(this, id);
            if (btState != null) {
                id = R.id.my_bt_name;
                TextView myBtName = ViewBindings.findChildViewById(this, id);
                if (myBtName != null) {
                    binding = new ViewMyBtStateBinding(this, btSetting, btState, myBtName);

                    if (isInEditMode()) return;

                    BluetoothAdapter btAdapter = BluetoothPermissions.getBluetoothAdapter();
                    // Without an adapter the view shows only this message. There is no button
                    // click listener, no listener registration and no refresh, and the adapter
                    // check in onAttachedToWindow keeps the view unregistered later too.
                    if (btAdapter == null) {
                        binding.btState.setText("本设备不支持蓝牙！");
                        binding.btState.setVisibility(VISIBLE);
                        return;
                    }
                    binding.btSetting.setOnClickListener(this);

                    // Added here, and re-added in onAttachedToWindow only if missing, so these two
                    // paths never put this view in the list twice.
                    BluetoothStateManager.getInstance().listeners.add(this);
                    refreshState();
                    return;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    /**
     * 刷新蓝牙权限、名称及状态的显示。
     */
    public final void refreshState() {
        // The adapter is used without a null check; in this class refreshState runs only after an
        // adapter check, or from listener callbacks registered under one. Up to API 30 the
        // permission counts as granted.
        BluetoothAdapter btAdapter = BluetoothPermissions.getBluetoothAdapter();
        boolean btPermission = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || PackageUtils.hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
        // A permission change, including the first grant after construction, is announced with the
        // local "ACTION_BT_PERMISSION_CHANGE" broadcast, which this view's own receiver also
        // listens for. The name is read only on a change to granted, not on every refresh.
        if (btPermission != bt_permission_ok) {
            bt_permission_ok = btPermission;
            //权限变更
            Intent intent = new Intent("ACTION_BT_PERMISSION_CHANGE");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            if (btPermission) {//蓝牙权限变为开启
                String btName = btAdapter.getName();
                binding.myBtName.setText(btName);
            }
        }
        if (btPermission) {
            boolean started1 = btAdapter.isEnabled();
            // The off message appears only on the change to disabled. On the first refresh
            // btStarted is false, so an adapter that is already off counts as no change. The code
            // then falls through and shows the connection state instead, such as "蓝牙已关闭".
            if (btStarted != started1) {
                btStarted = started1;
                if (!started1) {
                    showOffState("蓝牙未开启！");
                    return;
                }
            }

            // STATE_ON shows the normal look: blue texts, an empty status and a hidden button.
            int state = BluetoothStateManager.getInstance().getConnectionState();
            if (state == BluetoothAdapter.STATE_ON) {
                showErrorState(null);
                return;
            }
            String btState;
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    btState = "已关闭";
                    break;
                case BluetoothAdapter.STATE_ON:
                    btState = "已开启";
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    btState = "开启中";
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    btState = "关闭中";
                    break;
                case BluetoothAdapter.STATE_CONNECTING:
                    btState = "连接中";
                    break;
                case BluetoothAdapter.STATE_CONNECTED:
                    btState = "已连接";
                    break;
                case BluetoothAdapter.STATE_DISCONNECTED:
                    btState = "已断开";
                    break;
                case BluetoothAdapter.STATE_DISCONNECTING:
                    btState = "断开中";
                    break;
                default:
                    // Any state value outside the listed constants throws, with the value added
                    // after the "未知的蓝牙状态:" prefix.
                    throw new UnableToRunHereException(android.support.v4.media.StringConcat.prefixValue(state, "未知的蓝牙状态:"));
            }

            // Example: STATE_CONNECTING gives "蓝牙连接中" in red, with the enable button visible.
            showOffState("蓝牙".concat(btState));
        }
    }

    /**
     * Turns the name and status text blue, and a null message clears the status. The button
     * becomes INVISIBLE, so it keeps its space and the row does not shift.
     */
    public final void showErrorState(String errMsg) {
        binding.myBtName.setTextColor(Color.BLUE);
        binding.btState.setTextColor(Color.BLUE);
        binding.btState.setText(errMsg);
        binding.btState.setVisibility(VISIBLE);
        binding.btSetting.setVisibility(INVISIBLE);
    }

    /**
     * Black name, red status, and a visible button relabelled "开启蓝牙".
     */
    public final void showOffState(String errMsg) {
        binding.myBtName.setTextColor(Color.BLACK);
        binding.btState.setTextColor(Color.RED);
        binding.btState.setText(errMsg);
        binding.btState.setVisibility(VISIBLE);
        binding.btSetting.setText("开启蓝牙");
        binding.btSetting.setVisibility(VISIBLE);
    }

    /**
     * Re-adds the state listener dropped by an earlier detach and refreshes. A new BtStateReceiver
     * is made on each attach and kept in btListener, so detach can unregister that same instance
     * from both the local manager and the context.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) return;

        if (BluetoothPermissions.getBluetoothAdapter() != null
                && !BluetoothStateManager.getInstance().listeners.contains(this)) {
            BluetoothStateManager.getInstance().listeners.add(this);
            refreshState();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_BT_PERMISSION_CHANGE");
        filter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        BtStateReceiver l = new BtStateReceiver(5, this);
        Context context = getContext();
        LocalBroadcastManager.getInstance(context).registerReceiver(l, filter);
        // Before API 26 the plain context registration is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FileCopyUtils.registerReceiverCompat(context, l, filter);
        } else
            context.registerReceiver(l, filter);
        btListener = l;
    }

    /**
     * Undoes onAttachedToWindow before calling super. Clearing btListener makes a second detach
     * skip unregistration, and the next attach registers a fresh receiver.
     */
    @Override
    public final void onDetachedFromWindow() {
        BluetoothStateManager.getInstance().listeners.remove(this);
        if (btListener != null) {
            Context context = getContext();
            BackupUtils.unregisterQuietly(context, btListener);
            context.unregisterReceiver(btListener);
            btListener = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only the setting button acts on clicks.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.btSetting) {//开启蓝牙
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The connect permission is requested first. The enable request goes out only through
            // MultiTask after that request, and errors go to RxUtil.DEF_ERROR_CONSUMER.
            BluetoothPermissions.requestConnectPermission(permissionRequester)
                    .observe(new MultiTask(this, enableBluetooth, 0x1b, false), RxUtil.DEF_ERROR_CONSUMER);
        }
    }

    /**
     * Each of the four BtStateListener callbacks logs a tag and calls refreshState; the device
     * argument is ignored.
     */
    @Override
    public final void onBtOpened() {
        TmpDebugUtil.debug("BT ON");
        refreshState();
    }

    @Override
    public final void onBtClosed() {
        TmpDebugUtil.debug("BT OFF");
        refreshState();
    }

    @Override
    public final void onConnected(BluetoothDevice device) {
        TmpDebugUtil.debug("BT CONNECTED");
        refreshState();
    }

    @Override
    public final void onDisconnected(BluetoothDevice device) {
        TmpDebugUtil.debug("BT DISCONNECTED");
        refreshState();
    }
}
