package com.bumptech.glide.manager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import app.bluetooth.BtHttpClient;
import app.exception.DeviceUserExistsException;
import app.exception.DuplicateUserException;
import me.jzn.android.bluetooth.http.requests.BtHttpRequest;
import me.jzn.android.bluetooth.http.response.BtResponse;
import me.jzn.android.bluetooth.http.response.rest.BtResponseCmdClient;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.ShouldNotRunHereException;

/**
 * The new device's fetch in the older transfer flow (BluetoothNewDeviceClientFetchActivity's send
 * button): over the client connection opened by the user query (BtHttpClient.instance), asks the
 * old device for the chosen accounts (with their passwords, and the settings when withSettings)
 * and restores the archive it sends back, as the receiving side of the current flow does
 * (BtRequestHandler "/upload-all"). apply returns true once restored.
 */
public final class BtFetchAccountsTask {
    public final Object activity;
    public final boolean withSettings;
    public final Map<Acc, Pwd> users;

    public BtFetchAccountsTask(Object activity, boolean withSettings, Map<Acc, Pwd> users) {
        this.activity = activity;
        this.withSettings = withSettings;
        this.users = users;
    }

    public Object apply(Object granted) throws IOException, DuplicateUserException, DeviceUserExistsException {
        BtHttpClient client = BtHttpClient.instance;
        if (client == null || users == null) {
            throw new ShouldNotRunHereException("请先获取并选择旧设备的用户");
        }
        // the same rules as the receiving side of the current flow: settings only into an empty
        // device, and no account that already exists here
        ArrayList<Acc> local = com.bumptech.glide.AppHelpers.getAccountHistory();
        if (withSettings && local.size() > 0) {
            throw new DuplicateUserException();
        }
        ArrayList<Acc> repeatNames = new ArrayList<>(users.keySet());
        repeatNames.retainAll(local);
        if (repeatNames.size() > 0) {
            throw new DeviceUserExistsException(repeatNames);
        }

        BtHttpRequest request = new BtHttpRequest(client.buildUrl("/download-all"));
        JSONObject params = new JSONObject();
        params.put("withSettings", Boolean.valueOf(withSettings));
        params.put("userKeyMap", app.db.convert.AppUtils.toPlainMap(users));
        request.setBody(params);
        BtResponse response = client.connection.exchange(request);
        if (response.fileBody == null) {
            // no archive: the old device answered with an error code
            BtResponseCmdClient result = new BtResponseCmdClient(JSON.parseObject(response.json));
            int c = result.getC();
            if (c == 3002) {
                throw new DuplicateUserException();
            }
            if (c == 3001) {
                throw new DeviceUserExistsException(result.getM());
            }
            throw new ShouldNotRunHereException(String.format("蓝牙服务端未知错误.code:%d,msg:%s", Integer.valueOf(c), result.getM()));
        }
        File zip = (File) response.fileBody.body.target;
        try {
            app.util2.AppUtils.restoreReceivedBackup(zip, users);
        } finally {
            zip.delete();
        }
        return Boolean.TRUE;
    }
}
