package com.peldefen.keybox.bluetooth.android.oldserver.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RestrictTo;

import account.AccountInfo;
import account.FileContent;
import app.auth2.ActionDispatcher;
import app.annotation.StringResource;
import background.IoSchedulers;
import app.bluetooth.BtHttpClient;
import callback.ActionCallback;
import connection.ConnectionManager;
import app.bluetooth3.BluetoothDeviceConsumer;
import flow.RxFlow;
import mainthread.MainSchedulers;
import mapflow.MappedFlow;
import app.task2.MultiTask;
import rx.RxSchedulers;
import schedule.Scheduler;
import task.AsyncTaskRunner;
import util.ClassUtils;

import com.bumptech.glide.c;
import com.bumptech.glide.manager.u_2;
import com.peldefen.keybox.bluetooth.android.activity.BluetoothChooseDeviceActivity;
import com.peldefen.keybox.bluetooth.databinding.ActBluetooth2NewDeviceClientBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.util.Map;

import me.jzn.frwext.rx.PermissionRequester;
import me.jzn.frwext.rx.RxActivityResult;

/**
 * New-device side of the transfer: pick the old device, fetch its users, choose some, then send.
 */
@StringResource(value = "蓝牙迁移数据")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BluetoothNewDeviceClientFetchActivity extends CommToolbarActivity<ActBluetooth2NewDeviceClientBinding>
        implements View.OnClickListener {

    public ConnectionManager connection;
    public PermissionRequester rxHelper;
    public RxActivityResult rxActivityResult;
    public Scheduler scheduler;
    public BtHttpClient session;
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on so it does not turn off during a long Bluetooth exchange.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rxActivityResult = new RxActivityResult(this);
        rxHelper = new PermissionRequester(this);
        connection = new ConnectionManager(this);
        // The state view shares this screen's permission requester.
        mBind.myBtStateView.permissionRequester = rxHelper;
        scheduler = new Scheduler(connection,0);
        mBind.chooseUserArrow.setOnClickListener(this);
        mBind.chooseDeviceArrow.setOnClickListener(this);
        mBind.btnSend.setOnClickListener(this);

    }

    @Override
    public final void onDestroy() {
        connection.close();
        // session may never have been set, so it is closed only when it is non-null.
        BtHttpClient session = this.session;
        if(session != null)
            ClassUtils.close(session);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        ActionCallback callback = RxSchedulers.callback;
        if(v == mBind.chooseDeviceArrow) {
            // The picked device goes to BluetoothDeviceConsumer in mode 0.
            rxActivityResult.launch(null,new BluetoothChooseDeviceActivity.ActivityResult())
                    .subscribe(new BluetoothDeviceConsumer(this, 0), RxSchedulers.mainScheduler, callback);
        }else if(v == mBind.chooseUserArrow) {
            // The tag is null until a device has been stored on it. Until then, tapping here does
            // nothing.
            BluetoothDevice device = (BluetoothDevice)mBind.chooseDeviceArrow.getTag();
            if(device != null) {
                // Connecting runs on the io scheduler and the fetch step on the main one. A
                // progress dialog covers both.
                RxFlow connectFlow = connection.connect(rxHelper).schedule(IoSchedulers.io);
                RxFlow fetchFlow = new RxFlow(3, connectFlow, new MultiTask(this,device,23, false))
                        .schedule(MainSchedulers.main());
                c progress = AsyncTaskRunner.progress(this,"获取旧设备用户中...").attach(fetchFlow);
                // The fetched account names are passed to RemoteUsersStarter, which opens the
                // remote-user chooser.
                new MappedFlow(progress, new RemoteUsersStarter(this))
                        .subscribe(new ActionDispatcher(12, this), scheduler, callback);
            }
        }else if(v == mBind.btnSend) {
            boolean with_settings = mBind.cbWithSettings.isChecked();
            // The chosen users are read from the tag of chooseUserArrow and may be null if none
            // were stored.
            Map<AccountInfo,FileContent> data = (Map<AccountInfo,FileContent>)mBind.chooseUserArrow.getTag();
            // The connection is started before connect is requested on it.
            connection.start();
            RxFlow connectFlow = connection.connect(rxHelper).schedule(IoSchedulers.io);
            new RxFlow(3, connectFlow, new u_2(this,with_settings,data))
                    .schedule(MainSchedulers.main())
                    .subscribe(new BluetoothDeviceConsumer(this, 1),scheduler);
        }
    }
}
