/*
 * Routes a Bluetooth HTTP request by its URI path to one of three handlers, and any other path
 * raises a 404 CodeException. /query-server is a version handshake: it rejects senders that need a
 * newer receiver, and otherwise replies with this app's version code and platform.
 * /query-can-sync-setting checks in advance whether the incoming settings or accounts clash with
 * the local account history. /upload-all repeats those clash checks and then restores the received
 * backup file. Each clash rejection first sends its message through AppGlobals.sendBtTransferError
 * and then throws, so the error is reported before the request fails.
 */
package app.bluetooth;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bluetooth.conn.FilePart;
import app.dispatch.CallbackDispatcher;
import app.exception.DeviceUserExistsException;
import app.exception.DuplicateUserException;
import app.exception.StorageException;
import app.util.AppUtils;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.CodeException;
import me.jzn.core.utils.CommUtil;
import app.util2.PackageUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.bluetooth.inner.http.BtAppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import me.jzn.android.bluetooth.http.requests.BtHttpRequest;

public final class BtRequestHandler {

    /**
     * SneakyThrows lets the branches below throw a plain Throwable and checked exceptions without
     * declaring them.
     */
    @SneakyThrows
    public static Object handleRequest(BtHttpRequest request)  {
        final String urlStr = request.uri.getPath();
        if ("/query-server".equals(urlStr)) {
            BtAppInfo thridAppInfo = request.parseBody(BtAppInfo.class);
            final String minVers = thridAppInfo.minCompatibleVersion;
            if (minVers != null) {
                // minCompatibleVersion holds entries separated by ':', each written as
                // platform_version. For example "I_45:A_120" splits into "I_45" and "A_120", and
                // "A_120" gives platform "A" and version "120". Each entry must contain '_',
                // because indexOf returns -1 otherwise and substring(0, -1) then throws.
                final String[] minV_splits = minVers.split(":");
                for (String minV : minV_splits) {
                    final int lCode = minV.indexOf("_");
                    final String platform = minV.substring(0, lCode);
                    final String ver = minV.substring(lCode + 1);
                    // 没有版本号的项跳过，继续查找下一项
                    if ((CommUtil.isEmpty(platform) || "A".equals(platform)) && ver.length() > 0) {
                        // A version that is not a decimal integer throws NumberFormatException.
                        final int minAppVer = Integer.parseInt(ver);
                        final long appVer = PackageUtils.getVersionCode();
                        if (minAppVer > appVer)
                            throw new StorageException("接收端的版本[" + appVer + "]太低,请让对方升级到最新版本!");
                        break;
                    }
                }
            } else {
                // 兼容老版本时，只需要检查版本号
                final long appV = PackageUtils.getVersionCode();
                // Without minCompatibleVersion, the sender's own appVer is treated as the minimum
                // this receiver must reach.
                if (appV < thridAppInfo.appVer)
                    throw new StorageException("接收端的版本[" + appV + "]太低,请让对方升级到最新版本!");
            }

            // The reply tells the sender this receiver's version code and its platform.
            final BtAppInfo appInfo = new BtAppInfo();
            appInfo.appVer = PackageUtils.getVersionCode();
            appInfo.platform = "android";
            return appInfo;
        }

        if ("/query-can-sync-setting".equals(urlStr)) {
            final JSONObject hJson = request.parseBody(JSONObject.class);
            // A missing withSettings key reads as false.
            final boolean withSetting = hJson.getBooleanValue("withSettings");
            final JSONArray array = hJson.getJSONArray("users");
            // users may be absent, which leaves the list null; it is only needed in the branch
            // where withSettings is false.
            final List<String> devUserList = array != null ? array.toJavaList(String.class) : null;

            if (withSetting) {
                // 有密馆数据只能导入到空密馆中
                List<Acc> hisUserList = AppHelpers.getAccountHistory();
                // Any entry returned by AppHelpers.getAccountHistory() blocks the import. AppGlobals.sendBtTransferError gets the message before the
                // exception is thrown.
                if (hisUserList.size() > 0) {
                    Throwable e = new DuplicateUserException();
                    AppGlobals.sendBtTransferError(AppUtils.appContext, e.getMessage());
                    throw e;
                }
            } else {
                // 无密馆数据时，历史用户不能和来源用户重复
                if (devUserList == null || devUserList.size() == 0) {
                    ThrowHelper.throwIllegalArgument("withsetting=false,那么users就必须有值");
                    return null;
                }

                // Each sender account string is parsed into an Acc, so that retainAll below
                // compares the entries with the local history through Acc equality.
                ArrayList<Acc> devUserList2 = new ArrayList<>(devUserList.size());
                for (String dev : devUserList)
                    devUserList2.add(Acc.fromString(dev));

                // 检查同名账户
                devUserList2.retainAll(AppHelpers.getAccountHistory());
                // Whatever retainAll leaves is a name clash. With sender users [a, b] and history
                // [b, c], the list becomes [b], and the exception reports b.
                if (devUserList2.size() > 0) {
                    Throwable e = new DeviceUserExistsException(devUserList2);
                    AppGlobals.sendBtTransferError(AppUtils.appContext, e.getMessage());
                    throw e;
                }
            }
            // Returning true tells the sender the import may go ahead.
            return true;
        }

        if ("/upload-all".equals(urlStr)) {
            final JSONObject hJson = request.parseBody(JSONObject.class);
            final boolean withSetting = hJson.getBooleanValue("withSettings");
            // userKeyMap maps each account string to its password string; below it is turned into
            // an Acc-to-Pwd map for the restore.
            final Map<String, String> decUserKeyMap = hJson.getObject("userKeyMap", Map.class);

            CallbackDispatcher fileBody = null;
            // Only the first part named "file" is used; any later parts are ignored.
            for (FilePart part : request.fileParts) {
                final String name = "file";
                if (name.equals(part.name)) {
                    fileBody = part.body;
                    break;
                }
            }
            if (androidx.lifecycle.CommonHelpers.isNotNull(fileBody)) {
                // The dispatcher's target must be a File holding the received backup.
                final File bakFile = (File) fileBody.target;
                // 如果数据库有记录则不能导入；
                if (withSetting) {
                    // 有密馆数据只能导入到空密馆中
                    List<Acc> hisUserList = AppHelpers.getAccountHistory();
                    if (hisUserList.size() > 0) {
                        Throwable e = new DuplicateUserException();
                        AppGlobals.sendBtTransferError(AppUtils.appContext, e.getMessage());
                        throw e;
                    }
                }

                Map<Acc, Pwd> userKeyMap = new HashMap<>();
                for (Map.Entry<String, String> e : decUserKeyMap.entrySet())
                    userKeyMap.put(Acc.fromString(e.getKey()), new Pwd(e.getValue()));

                // 检查同名账户
                List<Acc> hisUserList = AppHelpers.getAccountHistory();
                // Unlike the query path, this check runs whether or not withSettings is set, and
                // it compares the keys of userKeyMap. When withSettings is true the history was
                // just found empty, so no names can repeat.
                ArrayList<Acc> repeatNames = new ArrayList<>(hisUserList.size());
                for (Acc user : userKeyMap.keySet()) {
                    if (hisUserList.contains(user))
                        repeatNames.add(user);
                }
                if (repeatNames.size() > 0) {
                    final Throwable e = new DeviceUserExistsException(repeatNames);
                    AppGlobals.sendBtTransferError(AppUtils.appContext, e.getMessage());
                    throw e;
                }

                // 开始导入
                app.util2.AppUtils.restoreReceivedBackup(bakFile, userKeyMap);

                // 广播传输成功
                final Intent intent = new Intent("action_bt_transfer_success");
                // The broadcast is a local one, so only receivers inside this app process get it.
                LocalBroadcastManager.getInstance(AppUtils.appContext).sendBroadcast(intent);
            } else
                ThrowHelper.throwUnreachableType(fileBody != null ? fileBody.getClass() : CallbackDispatcher.class, "cant transfer to File:");
            return null;
        }

        throw new CodeException(404, "无法找到URL:" + request.uri);
    }
}
