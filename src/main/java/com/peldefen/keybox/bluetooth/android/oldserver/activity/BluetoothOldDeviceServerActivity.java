/*
 * Runs the old-device side of a Bluetooth transfer as a server. onCreate starts a
 * ConnectionManager, builds a Router that maps ActionPath paths to the annotated methods of one
 * BtRequestHandler, and starts BtServer with the adapter, the device UUID and a Scheduler built
 * over that connection manager. The back key is refused while BluetoothStateManager reports state
 * 2, and onDestroy closes the connection manager and then the server.
 */
package com.peldefen.keybox.bluetooth.android.oldserver.activity;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.util.Pair;
import android.view.WindowManager;

import androidx.annotation.RestrictTo;

import app.annotation.StringResource;
import app.bluetooth.BtRequestHandler;
import connection.ConnectionManager;
import app.device.BluetoothPermissions;
import route.ActionPath;
import router.Router;
import schedule.Scheduler;
import server.BtServer;
import app.bluetooth2.BluetoothStateManager;
import util.ClassUtils;

import com.peldefen.keybox.bluetooth.databinding.ActBluetooth2OldDeviceServerBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import me.jzn.frwext.rx.PermissionRequester;
import me.jzn.frwext.rx.RxActivityResult;

@StringResource(value = "蓝牙迁移数据")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BluetoothOldDeviceServerActivity extends CommToolbarActivity<ActBluetooth2OldDeviceServerBinding> {

    public ConnectionManager connectionManager;
    public Scheduler scheduler;
    public BtServer server;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new RxActivityResult(this);
        PermissionRequester rxHelper = new PermissionRequester(this);
        connectionManager = new ConnectionManager(this);
        mBind.myBtStateView.permissionRequester = rxHelper;
        // The Scheduler wraps the same connection manager, which is started just below, before the
        // server begins.
        scheduler = new Scheduler(connectionManager,0);
        connectionManager.start();
        BluetoothAdapter adapter = BluetoothPermissions.getBluetoothAdapter();
        // Only element 0 of this array is registered below.
        BtRequestHandler[] handlers = new BtRequestHandler[] { new BtRequestHandler() };
        BtServer server = new BtServer();
        Router router = new Router();
        router.routes = new HashMap<>();
        BtRequestHandler handler = handlers[0];
        // route paths come from ActionPath: the class path is the base, each method path is appended to it
        ActionPath classPath = handler.getClass().getAnnotation(ActionPath.class);
        // When the class has no ActionPath, base stays null and each method path is used on its
        // own.
        File base;
        if (classPath != null) {
            base = new File(classPath.value());
        } else {
            base = null;
        }
        // getMethods lists public methods, inherited ones included, so only public annotated
        // methods become routes.
        Method[] methods = handler.getClass().getMethods();
        for (Method method : methods) {
            ActionPath methodPath = method.getAnnotation(ActionPath.class);
            if (methodPath != null) {
                File file;
                if (base == null) {
                    file = new File(methodPath.value());
                } else {
                    // For example, a class path "/bt" and a method path "list" give new
                    // File("/bt", "list").getPath(), which is "/bt/list" with Android's "/"
                    // separator.
                    file = new File(base, methodPath.value());
                }
                String path = file.getPath();
                // When two methods map to the same path, the later put replaces the earlier, and
                // getMethods guarantees no order.
                router.routes.put(path, new Pair<>(handler, method));
            }
        }
        server.router = router;
        // Kept in the field so onDestroy can close it.
        this.server = server;
        server.goServer(adapter, BluetoothPermissions.deviceUuid, scheduler);
    }

    @Override //后退键
    public final void onBackPressed() {
        //查询状态，看是否全部完成了
        int state = BluetoothStateManager.getInstance().getState();
        // At state 2, back is blocked and an alert is shown instead of closing.
        if(state == 2) {
            showAlert("迁移中，请勿关闭页面!",true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // The connection manager is closed first, then the server only if it was created.
        connectionManager.close();
        BtServer s = server;
        if(s != null)
            ClassUtils.close(s);
        super.onDestroy();
    }

}
