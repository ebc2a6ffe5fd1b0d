/*
 * Drives the new-device side of a Bluetooth transfer through three buttons: pick a peer device,
 * fetch and choose accounts from it, then send. Picking a device is handed to
 * BluetoothChooseDeviceActivity through RxActivityResult, with the result passed to
 * BluetoothDeviceConsumer. The fetch step reads the device from chooseDeviceArrow's tag and does
 * nothing while it is null; it requests connect permission, runs a MultiTask on the io scheduler,
 * shows a loading indicator, then opens ChooseRemoteUsersActivity through RemoteUsersStarter. The
 * send step reads its account map from chooseUserArrow's tag, and onDestroy closes the
 * BluetoothStateManager singleton and the session when one is set.
 */
package com.peldefen.keybox.bluetooth.android.oldserver.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RestrictTo;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.utils.CommUtil;
import androidx.viewbinding.ViewBinding;
import app.auth2.ActionDispatcher;
import app.annotation.StringResource;
import app.bluetooth.BtHttpClient;
import app.bluetooth2.BluetoothStateManager;
import app.device.BluetoothPermissions;
import app.bluetooth3.BluetoothDeviceConsumer;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import app.task2.MultiTask;
import me.jzn.framework.utils.RxUtil;

import com.bumptech.glide.manager.BtFetchAccountsTask;
import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth2NewDeviceClientBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.util.Map;

import me.jzn.frwext.rx.PermissionRequester;
import me.jzn.frwext.rx.RxActivityResult;

@StringResource(value = "蓝牙迁移数据")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BluetoothNewDeviceClientFetchActivity extends CommToolbarActivity<ActBluetooth2NewDeviceClientBinding>
        implements View.OnClickListener {

    public BluetoothStateManager connection;
    public PermissionRequester rxHelper;
    /**
     * RemoteUsersStarter reads this field from outside, so it must be set in onCreate before any
     * fetch flow runs.
     */
    public RxActivityResult rxActivityResult;
    /**
     * Despite its name, this holds the default error consumer used by the fetch and send
     * subscriptions.
     */
    public Consumer<Throwable> scheduler;
    /**
     * onDestroy closes it only when it is non-null.
     */
    public BtHttpClient session;
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag keeps the screen on while this window is visible, so a long transfer is not cut
        // off by the screen turning off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rxActivityResult = new RxActivityResult(this);
        rxHelper = new PermissionRequester(this);
        connection = BluetoothStateManager.getInstance();
        // The state view shares this activity's permission requester rather than creating its own.
        mBind.myBtStateView.permissionRequester = rxHelper;
        scheduler = RxUtil.DEF_ERROR_CONSUMER;
        mBind.chooseUserArrow.setOnClickListener(this);
        mBind.chooseDeviceArrow.setOnClickListener(this);
        mBind.btnSend.setOnClickListener(this);

    }

    @Override
    public final void onDestroy() {
        // The shared connection is closed before super.onDestroy runs.
        connection.close();
        BtHttpClient session = this.session;
        if(session != null)
            CommUtil.close(session);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // An empty completion action, so completing streams trigger nothing extra.
        Action callback = Functions.EMPTY_ACTION;
        if(v == mBind.chooseDeviceArrow) {
            // Launched with null input; the 0 given to BluetoothDeviceConsumer differs from the 1
            // used by the send path.
            rxActivityResult.launch(null,new BluetoothChooseDeviceActivity.ActivityResult())
                    .subscribe(new BluetoothDeviceConsumer(this, 0), RxUtil.DEF_ERROR_CONSUMER, callback);
        }else if(v == mBind.chooseUserArrow) {
            BluetoothDevice device = (BluetoothDevice)mBind.chooseDeviceArrow.getTag();
            if(device != null) {
                // Permission results are moved to the io scheduler so fetchTask.apply runs off the
                // main thread; results return to the main thread before the loading UI and the
                // activity launch.
                Observable connectFlow = BluetoothPermissions.requestConnectPermission(rxHelper).observeOn(Schedulers.io());
                MultiTask fetchTask = new MultiTask(this,device,23, false);
                // If fetchTask.apply returns null, Maybe.fromCallable completes empty and no names
                // reach the next step.
                Observable fetchFlow = connectFlow.flatMapMaybe(granted -> Maybe.fromCallable(() -> fetchTask.apply(granted)))
                        .observeOn(AndroidSchedulers.mainThread());
                Observable progress = fetchFlow.compose(RxUtil.withLoading(this,"获取旧设备用户中..."));
                RemoteUsersStarter starter = new RemoteUsersStarter(this);
                // RemoteUsersStarter returns an untyped Object, cast to Maybe here; the chosen
                // result goes to ActionDispatcher with this activity.
                progress.flatMapMaybe(names -> (Maybe) starter.apply(names))
                        .subscribe(new ActionDispatcher(12, this), scheduler, callback);
            }
        }else if(v == mBind.btnSend) {
            boolean with_settings = mBind.cbWithSettings.isChecked();
            // The tag is cast unchecked and passed as is to BtFetchAccountsTask.
            Map<Acc,Pwd> data = (Map<Acc,Pwd>)mBind.chooseUserArrow.getTag();
            // The connection is started before the permission request, not after it is granted.
            connection.start();
            Observable connectFlow = BluetoothPermissions.requestConnectPermission(rxHelper).observeOn(Schedulers.io());
            BtFetchAccountsTask sendTask = new BtFetchAccountsTask(this,with_settings,data);
            // Same io-then-main pattern as the fetch path; errors go to the default consumer and
            // no completion action is given.
            connectFlow.flatMapMaybe(granted -> Maybe.fromCallable(() -> sendTask.apply(granted)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BluetoothDeviceConsumer(this, 1),scheduler);
        }
    }

    /**
     * All three accessors return the same mBind, giving static access to the activity's binding.
     */
    public static ViewBinding bindingFromActivity(BluetoothNewDeviceClientFetchActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding bindingFromActivityAlt(BluetoothNewDeviceClientFetchActivity activity) {
        return activity.mBind;
    }

    public static ViewBinding bindingFromActivityThird(BluetoothNewDeviceClientFetchActivity activity) {
        return activity.mBind;
    }
}
