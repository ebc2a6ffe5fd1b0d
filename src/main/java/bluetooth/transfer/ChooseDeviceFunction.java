/*
 * Ignores its input, starts the device picker screen through the client activity's reactive result
 * launcher and returns whatever launch yields, so it can be chained as a step in a reactive
 * pipeline.
 */
package bluetooth.transfer;

import app.functional.ThrowingFunction;

import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.android.newserver.activity.BluetoothOldDeviceClientActivity;

public final class ChooseDeviceFunction implements ThrowingFunction {
    public final BluetoothOldDeviceClientActivity activity;

    public ChooseDeviceFunction(BluetoothOldDeviceClientActivity bluetoothOldDeviceClientActivity) {
        this.activity = bluetoothOldDeviceClientActivity;
    }

    @Override
    public final Object apply(Object obj) {
        // A fresh ActivityResult is passed on every call; obj is not used.
        return this.activity.rxActivityResult.launch(null, new BluetoothChooseDeviceActivity.ActivityResult());
    }
}
