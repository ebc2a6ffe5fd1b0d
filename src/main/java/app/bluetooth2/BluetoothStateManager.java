/*
 * Tracks Bluetooth connection state through one lazily created shared instance. getInstance builds
 * it with an empty device list, an empty listener list and the adapter. start registers a
 * BtStateReceiver for adapter state changes, both with LocalBroadcastManager and with the
 * application context. onDeviceConnected and onDeviceDisconnected keep connectedDevices free of
 * duplicates and notify listeners only when the list actually changes. getConnectionState combines
 * the adapter state with that list, and close unregisters the receiver and empties both lists.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.auth2.FileCopyUtils;
import app.keybox.util.BackupUtils;
import app.device.BluetoothPermissions;
import me.jzn.framework.utils.TmpDebugUtil;

public final class BluetoothStateManager implements Closeable {

	public static BluetoothStateManager instance;

	public CopyOnWriteArrayList listeners;

	public BtStateReceiver receiver;

	public BluetoothAdapter adapter;

	public ArrayList connectedDevices;

	public static void onDeviceConnected(BluetoothStateManager stateManager, BluetoothDevice dev) {
		TmpDebugUtil.debug("--RCV BT CONNECTED");
		ArrayList connectedDevices = stateManager.connectedDevices;
		// A repeated connect for a device that is already tracked returns here, so listeners are
		// not notified twice.
		if (connectedDevices.contains(dev)) {
			return;
		}
		connectedDevices.add(dev);

		// Iteration runs over a copy-on-write snapshot, so a listener may add or remove listeners
		// inside its callback without a ConcurrentModificationException.
		for (BtStateListener ls : (CopyOnWriteArrayList<BtStateListener>) stateManager.listeners) {
			ls.onConnected(dev);
		}
	}

	public static void onDeviceDisconnected(BluetoothStateManager stateManager, BluetoothDevice dev) {
		TmpDebugUtil.debug("--RCV BT DISCONNECTED");
		ArrayList connectedDevices = stateManager.connectedDevices;
		// An untracked device is ignored, so listeners see a disconnect only for a device they
		// were told had connected.
		if (!connectedDevices.contains(dev)) {
			return;
		}

		connectedDevices.remove(dev);
		for (BtStateListener ls : (CopyOnWriteArrayList<BtStateListener>) stateManager.listeners) {
			ls.onDisconnected(dev);
		}
	}

	public static BluetoothStateManager getInstance() {
		if (instance == null) {
			BluetoothStateManager bs = new BluetoothStateManager();
			// The capacity of 3 is only a sizing hint; the list grows past it.
			bs.connectedDevices = new ArrayList<BluetoothDevice>(3);
			bs.listeners = new CopyOnWriteArrayList();
			bs.adapter = BluetoothPermissions.getBluetoothAdapter();
			instance = bs;
		}
		return instance;
	}

	@Override
	public void close() {
		TmpDebugUtil.debug("close BTStateManager");
		if (receiver != null) {
			Context context = AppUtils.appContext;
			BackupUtils.unregisterQuietly(context, receiver);
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		connectedDevices.clear();
		// Listeners are dropped as well, so callers must add them again after a later start.
		listeners.clear();
	}

	// Reports STATE_CONNECTED while the adapter is on and at least one device is connected.
	public int getConnectionState() {
		int i = adapter.getState();
		// For example, STATE_ON with two tracked devices gives STATE_CONNECTED, while
		// STATE_TURNING_OFF is returned unchanged even if devices remain listed.
		if (i == BluetoothAdapter.STATE_ON && connectedDevices.size() > 0) {
			return BluetoothAdapter.STATE_CONNECTED;
		} else {
			return i;
		}
	}

	public void start() {
		TmpDebugUtil.debug("start BTStateManager");
		// A second start is a no-op while a receiver is set, which avoids registering twice.
		if (receiver != null) return;

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		BtStateReceiver bReceiver = new BtStateReceiver(0, this);
		Context context = AppUtils.appContext;
		// The receiver is registered both locally and with the application context.
		LocalBroadcastManager.getInstance(context).registerReceiver(bReceiver, intentFilter);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			FileCopyUtils.registerReceiverCompat(context, bReceiver, intentFilter);
		} else {
			context.registerReceiver(bReceiver, intentFilter);
		}

		TmpDebugUtil.debug("注册receiver");
		receiver = bReceiver;
	}

}
