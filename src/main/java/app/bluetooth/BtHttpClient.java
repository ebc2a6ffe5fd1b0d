/*
 * Sends HTTP-style requests to a paired device over a Bluetooth connection and turns the response
 * codes into return values or exceptions. Each request method builds a bthttps URL from the remote
 * device address with buildUrl, sets a body and sends it through the shared connection. It then
 * reads the code: 0 means success, 3002 and 3001 map to the two user exceptions, and any other
 * code throws ShouldNotRunHereException. The connection field must be set before any request, and
 * close nulls it, so a closed client cannot send again.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.auth.KeyManagerBase;
import app.bluetooth.conn.BtConnection;
import app.bluetooth2.DisconnectTask;
import app.dispatch.CallbackDispatcher;
import app.bluetooth.conn.FilePart;
import app.keybox.db.DbManager;
import app.keybox.util.BackupUtils;
import app.keybox.util.LoginHelper;
import app.keybox.util.OpLog;
import app.log.ErrorReporter;
import app.exception.DeviceUserExistsException;
import app.exception.DuplicateUserException;
import app.util.AppUtils;
import util.CommonUtils;
import app.util2.PackageUtils;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.FileUtil;
import app.vip.VipPurchaseManager;
import com.peldefen.keybox.vip.ForeverVip;
import com.peldefen.keybox.vip.VipInfo;
import prefs.MasterKeyChangedException;
import prefs.PreferenceStore;
import prefs.EncryptedPrefs;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.bluetooth.inner.http.BtAppInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.jzn.android.bluetooth.http.requests.BtHttpRequest;
import me.jzn.android.bluetooth.http.response.rest.BtResponseCmdClient;
import me.jzn.core.enums.FileFmt;

public final class BtHttpClient implements Closeable {
    /**
     * Shared client reference; close clears it only when mode is not 0.
     */
    public static BtHttpClient instance;
    /**
     * Must be non-null with an open socket, since buildUrl and close both read the socket's remote
     * device.
     */
    public BtConnection connection;
    /**
     * Selects the close path: 0 schedules a disconnect task on the main thread, and any other
     * value clears the static instance.
     */
    public final int mode;

    public BtHttpClient(int mode) {
        this.mode = mode;
    }

    public final String buildUrl(String str) {
        String substring;
        switch (this.mode) {
            case 0:
                if (str.startsWith("/")) {
                    substring = str.substring(1);
                } else {
                    substring = str;
                }
                return "bthttps://" + this.connection.socket.getRemoteDevice().getAddress() + "/" + substring;
            default:
                if (str.startsWith("/")) {
                    substring = str.substring(1);
                } else {
                    substring = str;
                }
                return "bthttps://" + this.connection.socket.getRemoteDevice().getAddress() + "/" + substring;
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                // The device is captured before the connection is closed and nulled, because the
                // socket can no longer be reached afterwards.
                BluetoothDevice remoteDevice = this.connection.socket.getRemoteDevice();
                this.connection.close();
                this.connection = null;
                DisconnectTask disconnectTask = new DisconnectTask(remoteDevice, 1);
                // The shared main-thread handler is created on first use, so the disconnect task
                // always runs on the main looper.
                if (CommonUtils.mainHandler == null) {
                    CommonUtils.mainHandler = new Handler(Looper.getMainLooper());
                }
                CommonUtils.mainHandler.post(disconnectTask);
                return;
            default:
                this.connection.close();
                this.connection = null;
                instance = null;
                return;
        }
    }

    /**
     * Each element of the set must be an Acc, and each one is sent by its asString form; an empty
     * set sends an empty users list. Returns the boolean the peer puts in the data field of a
     * code-0 response.
     */
    public boolean queryCanSyncSetting(Set set, boolean withSettings) throws IOException, DuplicateUserException, DeviceUserExistsException {
        BtHttpRequest request = new BtHttpRequest(buildUrl("/query-can-sync-setting"));
        JSONObject params = new JSONObject();
        params.put("withSettings", Boolean.valueOf(withSettings));
        int size = set.size();
        ArrayList arrayList = new ArrayList(size);
        Iterator it = set.iterator();
        while (it.hasNext()) {
            arrayList.add(((Acc) it.next()).asString());
        }
        params.put("users", arrayList);
        request.setBody(params);
        BtResponseCmdClient send = this.connection.send(request);
        int c = send.getC();
        // -1 and any code not handled below both end in ShouldNotRunHereException carrying the
        // code and the peer's message.
        if (c == -1) {
            throw new ShouldNotRunHereException(String.format("蓝牙服务端未知错误.code:%d,msg:%s", Integer.valueOf(c), send.getM()));
        }
        if (c == 3002) {
            throw new DuplicateUserException();
        }
        if (c == 3001) {
            throw new DeviceUserExistsException(send.getM());
        }
        if (c == 0) {
            return send.obtainData(boolean.class).booleanValue();
        }
        throw new ShouldNotRunHereException(String.format("蓝牙服务端未知错误.code:%d,msg:%s", Integer.valueOf(c), send.getM()));
    }

    /**
     * Announces this app's version code and the "android" platform to the peer. Returns normally
     * only when the response code is 0, and reads the reply data as a BtAppInfo.
     */
    public void queryServer() throws IOException {
        BtHttpRequest request = new BtHttpRequest(buildUrl("/query-server"));
        BtAppInfo btAppInfo = new BtAppInfo();
        btAppInfo.appVer = PackageUtils.getVersionCode();
        btAppInfo.platform = "android";
        request.setBody(btAppInfo);
        BtResponseCmdClient send = this.connection.send(request);
        int c = send.getC();
        if (c == -1) {
            throw new ShouldNotRunHereException(String.format("蓝牙服务端未知错误.code:%d,msg:%s", Integer.valueOf(c), send.getM()));
        }
        if (c != 0) {
            throw new ShouldNotRunHereException(String.format("蓝牙服务端未知错误.code:%d,msg:%s", Integer.valueOf(c), send.getM()));
        }
        BtAppInfo btAppInfo2 = send.obtainData(BtAppInfo.class);
    }

    /**
     * Stages settings (when withSettings is true) and per-account exports under the cache directory. It zips
     * them to upload.zip and sends the zip along with the account map. The staging directory is
     * wiped first so leftovers from an earlier run are not uploaded.
     */
    public void uploadAll(boolean withSettings, Map map) throws IOException, DuplicateUserException, DeviceUserExistsException {
        BtHttpRequest request = new BtHttpRequest(buildUrl("/upload-all"));
        File appCacheDir = AndrPathUtil.getCacheDir();
        File file = new File(appCacheDir, "transfer/bt/send/intermediates");
        // Wiping the staging folder first keeps files from an earlier run out of the zip.
        if (file.exists()) {
            FileUtil.delete(file);
        }
        if (withSettings) {
            File file2 = new File(file, "shared_prefs");
            Set keySet = map.keySet();
            PreferenceStore masterPrefs = AppHelpers.getMasterPrefs();
            Map all = masterPrefs.preferences.getAll();
            // Filtering applies only when the key count differs from the size of AppHelpers.getAccountHistory(). In that
            // case ACC and AUTOFILL_ACC are dropped if they point at accounts not being sent.
            // ACC_HIST is also rebuilt from the sent accounts only.
            if (AppHelpers.getAccountHistory().size() != keySet.size()) {
                // Removals and the rebuilt ACC_HIST go into a copy, not into the map returned by
                // getAll.
                all = new HashMap(all);
                Acc currentAccount = AppHelpers.getCurrentAccount();
                if (currentAccount != null && !keySet.contains(currentAccount)) {
                    all.remove("ACC");
                }
                Acc autofillAccount = AppHelpers.getAutofillAccount();
                if (autofillAccount != null && !keySet.contains(autofillAccount)) {
                    all.remove("AUTOFILL_ACC");
                }
                HashSet histSet = new HashSet();
                Iterator it = keySet.iterator();
                while (it.hasNext()) {
                    // buildTokenSet receives the set built so far and returns it, so tokens build
                    // up across all the accounts being sent.
                    histSet = LoginHelper.buildTokenSet((Acc) it.next(), histSet);
                }
                all.put("ACC_HIST", histSet);
            }
            AppHelpers.writePrefsJson(file2, masterPrefs.name, all);
            // VIP preferences are added only when their file exists and the VIP info is a
            // ForeverVip; a null status or any other kind is skipped.
            if (AndrPathUtil.getPrefFile("keybox_mk_vip").exists()) {
                VipInfo status = ((VipPurchaseManager) com.bumptech.glide.AppGlobals.g.getVipManager()).client.getVIPInfo();
                if (status != null && (status instanceof ForeverVip)) {
                    PreferenceStore openMasterKey = AppHelpers.openEncryptedPrefs("keybox_mk_vip");
                    AppHelpers.writePrefsJson(file2, "keybox_mk_vip", openMasterKey.preferences.getAll());
                }
            }
            Iterator it2 = keySet.iterator();
            while (it2.hasNext()) {
                Acc accountInfo = (Acc) it2.next();
                // Each account has two preference files, one for flag false and one for flag true.
                // The false file is read directly, and the true file is opened through
                // loadSplashEntry.
                String buildKeyboxPrefsName = KeyManagerBase.buildKeyboxPrefsName(accountInfo, false);
                if (AndrPathUtil.getPrefFile(buildKeyboxPrefsName).exists()) {
                    SharedPreferences sharedPreferences = AppUtils.appContext.getSharedPreferences(buildKeyboxPrefsName, Context.MODE_PRIVATE);
                    if (buildKeyboxPrefsName.length() == 0) {
                        ThrowHelper.throwIllegalArgument("pref.name不能为空");
                        return;
                    } else {
                        AppHelpers.writePrefsJson(file2, buildKeyboxPrefsName, sharedPreferences.getAll());
                    }
                }
                String buildKeyboxPrefsName2 = KeyManagerBase.buildKeyboxPrefsName(accountInfo, true);
                if (AndrPathUtil.getPrefFile(buildKeyboxPrefsName2).exists()) {
                    PreferenceStore loadSplashEntry;
                    try {
                        loadSplashEntry = app.db.convert.AppUtils.loadSplashEntry(buildKeyboxPrefsName2);
                    } catch (MasterKeyChangedException e) {
                        // A changed master key is logged and rethrown as UnableToRunHereException,
                        // which stops the upload before anything is zipped or sent.
                        OpLog.logMkprefChange(buildKeyboxPrefsName2);
                        throw new UnableToRunHereException("master key变化了", e);
                    }
                    AppHelpers.writePrefsJson(file2, buildKeyboxPrefsName2, loadSplashEntry.preferences.getAll());
                }
            }
        }
        File file3 = new File(file, "exports");
        // Keys must be Acc and values Pwd. Each account's database is opened from the encrypted
        // bytes and exported into "exports", and it is closed in the finally block even when the
        // export throws.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Acc accountInfo2 = (Acc) entry.getKey();
            Pwd fileContent = (Pwd) entry.getValue();
            byte[] encryptItemBytes = BackupUtils.encryptItemBytes(fileContent);
            DbManager dbManager = new DbManager(accountInfo2.value, encryptItemBytes);
            try {
                AppHelpers.exportAccountData(file3, BackupUtils.encodeItemBytes(fileContent), dbManager, accountInfo2);
                OpLog.logBluetooth(accountInfo2.value, true);
            } finally {
                CommUtil.close(dbManager);
            }
        }
        File file4;
        try {
            String parent = file.getParent();
            // The zip is written to the parent of the staging folder, so it is not inside the
            // folder being zipped.
            file4 = new File(parent, "upload.zip");
            AppUtils.zipFolder(file, file4);
        } catch (IOException e2) {
            // A zipping failure is reported and rethrown, so nothing is sent.
            ErrorReporter.report(e2);
            throw e2;
        }
        Map plainMap = app.db.convert.AppUtils.toPlainMap(map);
        JSONObject params = new JSONObject();
        params.put("withSettings", Boolean.valueOf(withSettings));
        params.put("userKeyMap", plainMap);
        request.setBody(params);
        // The file name is always upload.zip, so the suffix is "zip". The MIME type comes from
        // FileFmt when it knows that suffix, and is otherwise "application/zip".
        String mime = FileFmt.BIN.getMime();
        String suffix = FileUtil.getSuffix(file4.getName());
        FileFmt fromSuffix = FileFmt.fromSuffix(suffix);
        if (fromSuffix != null) {
            mime = fromSuffix.getMime();
        } else if ("zip".equals(suffix)) {
            mime = "application/zip";
        }
        FilePart filePart = new FilePart("file", mime, new CallbackDispatcher(15, file4));
        // A request still set to the JSON content type is switched to multipart/form-data;
        // otherwise the file's MIME type is used. The "mime" header copies whichever was chosen.
        if (FileFmt.JSON.getMime().equals(request.contentType)) {
            request.contentType = "multipart/form-data";
        } else {
            request.contentType = mime;
        }
        // Headers and file parts are set to new collections holding only the mime header and the
        // single zip part.
        request.headers = new HashMap();
        ((HashMap) request.headers).put("mime", request.contentType);
        request.fileParts = new ArrayList();
        ((ArrayList) request.fileParts).add(filePart);
        try {
            BtResponseCmdClient send = this.connection.send(request);
            int c = send.getC();
            if (c == -1) {
                throw new ShouldNotRunHereException(String.format("蓝牙服务端未知错误.code:%d,msg:%s", Integer.valueOf(c), send.getM()));
            }
            if (c == 3002) {
                throw new DuplicateUserException();
            }
            if (c == 3001) {
                throw new DeviceUserExistsException(send.getM());
            }
            if (c != 0) {
                // Codes not handled above get a separate message with the code and the peer's text
                // as parameters.
                throw new ShouldNotRunHereException("上传蓝牙数据出错{}:{}", new Object[]{Integer.valueOf(send.getC()), send.getM()});
            }
        } finally {
            // The zip is removed whether the send succeeds or throws; the staging folder stays
            // until the next call wipes it.
            if (file4.exists()) {
                file4.delete();
            }
        }
    }
}
