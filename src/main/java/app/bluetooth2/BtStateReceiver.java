/*
 * Hands each broadcast to the object in target, with the branch chosen by the mode fixed at
 * construction; target must have the type that branch casts to, or the cast throws
 * ClassCastException. Mode 0 passes adapter on and off to every listener of the state manager.
 * Mode 2 empties the device chooser's list and scans again when the adapter comes on. Modes 3 and
 * 4 handle the transfer outcome. Every other mode refreshes the status view.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothNewDeviceServerActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothOldDeviceClientActivity;
import com.peldefen.keybox.bluetooth.android.views.MyBtStateView;
import com.peldefen.keybox.bluetooth.databinding.ActBluetoothChooseDeviceBinding;

import app.device.BluetoothPermissions;

import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Bluetooth broadcasts, by mode: 0 adapter on/off for BluetoothStateManager, 2 adapter state
 * and found devices for the device chooser, 3 the transfer result on the receiving screen, 4 the
 * transfer result on the sending screen, 5 permission/name changes for MyBtStateView.
 */
public final class BtStateReceiver extends BroadcastReceiver {
    private static final Logger log = LoggerFactory.getLogger(BtStateReceiver.class);

    /**
     * Any value other than 0, 2, 3 or 4 falls through to the default branch.
     */
    public final int mode;
    /**
     * Cast per mode in onReceive, so a mode and target that do not match fail on the first
     * broadcast.
     */
    public final Object target;

    public BtStateReceiver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (mode) {
            case 0: {
                if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) return;
                BluetoothStateManager manager = (BluetoothStateManager) target;
                // A missing extra gives ERROR, which matches neither branch, and in-between states
                // such as turning on are ignored too.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener that adds
                    // or removes itself in its callback does not break the loop.
                    for (BtStateListener ls : (CopyOnWriteArrayList<BtStateListener>) manager.listeners) {
                        ls.onBtOpened();
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // Cleared before the listeners run, so onBtClosed already sees no connected
                    // devices.
                    manager.connectedDevices.clear();
                    for (BtStateListener ls : (CopyOnWriteArrayList<BtStateListener>) manager.listeners) {
                        ls.onBtClosed();
                    }
                }
                return;
            }
            case 2: {
                BluetoothChooseDeviceActivity activity = (BluetoothChooseDeviceActivity) target;
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                        // The list is rebuilt from the bonded devices whenever the adapter turns
                        // on or off.
                        ((ActBluetoothChooseDeviceBinding) BluetoothChooseDeviceActivity.getBindingForScan(activity)).btDeviceWrap.removeAllViews();
                        // Only STATE_ON starts a scan; on STATE_OFF the list stays empty.
                        if (state == BluetoothAdapter.STATE_ON) {
                            activity.startScan(BluetoothPermissions.getBluetoothAdapter());
                        }
                    }
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // A found device is only logged here; nothing is added to the list.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    log.debug("bt device found:{}", device);
                }
                return;
            }
            case 3: {
                BluetoothNewDeviceServerActivity activity = (BluetoothNewDeviceServerActivity) target;
                // Any action other than the success action, whatever it is, is logged as a failure
                // without an alert.
                if ("action_bt_transfer_success".equals(action)) {
                    activity.appendLog("迁移成功");
                    activity.showAlert("迁移成功!", false);
                } else {
                    activity.appendLog("迁移失败");
                }
                return;
            }
            case 4: {
                BluetoothOldDeviceClientActivity activity = (BluetoothOldDeviceClientActivity) target;
                // The action is not checked, so every broadcast in mode 4 logs a success.
                log.info("bt transfer success on {}", activity);
                return;
            }
            default:
                ((MyBtStateView) target).refreshState();
        }
    }
}
