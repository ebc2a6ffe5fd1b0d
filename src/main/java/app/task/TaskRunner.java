/*
 * TaskRunner runs one of several background jobs, chosen by taskId in call(), and casts payload to
 * whatever that job needs. Jobs 0 and 11 write a bundled image to a JPEG in the cache directory
 * and return a Uri for it. Job 1 exports the session's data to a backup file. Other jobs list
 * backup files, load a password entry, find a version row in a raw CSV, merge log files, flush a
 * disk cache or read the database status. The default job sends account and password pairs through
 * the Bluetooth HTTP client and rebuilds a map from the reply.
 */
package app.task;



import app.storage.DbException;
import me.jzn.core.beans.Pwd;
import me.jzn.core.beans.Acc;
import me.jzn.core.utils.StrUtil;
import app.util.AppUtils;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.auth2.DownloadsStore;
import app.auth2.UriIndex;
import com.peldefen.keybox.compat.utils.LegacyPathRuleUtil;
import app.bluetooth.BtHttpClient;
import com.bumptech.glide.disklrucache.DiskLruCache;
import app.callback.ChoiceCallback;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.core.utils.CommUtil;
import app.sort.FileTimeComparator;
import app.crypto.key.AesKeySpec;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.peldefen.keybox.db.v2.inner.room.auxbean.PwdAndAttached;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import com.peldefen.keybox.exceptions.NoDataException;
import com.peldefen.keybox.exceptions.NoPermissionException;
import app.exception.InvalidDataException;
import app.file.FileMimes;
import app.functional.ThrowingFunction;
import app.keybox.db.DbManager;
import app.keybox.db.PwdBeanMapper;
import app.keybox.util.BackupUtils;
import app.keybox.util.FileUtils;
import app.keybox.util.OpLog;
import app.model.PasswordEntry;
import app.data.model.DbSession;
import me.jzn.alib.ALib;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.alib.utils.BitmapUtil;
import me.jzn.alib.utils.ResUtil;
import version.VersionEntry;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.App;
import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.PasswordViewActivity;
import com.peldefen.keybox.android.activities.comm.LogActivity;
import com.peldefen.keybox.android.activities.comm.OpLogActivity;
import com.peldefen.keybox.android.activities.comm.RewardActivity;
import com.peldefen.keybox.compat.ExportActivity;
import com.peldefen.keybox.compat10.BackupNewActivity;
import com.peldefen.keybox.compat10.BackupNewActivity2;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.fragments.FrgMy;
import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.vip.netless.android.activity.WxPayByRewardActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import me.jzn.android.bluetooth.http.requests.BtHttpRequest;
import me.jzn.android.bluetooth.http.response.rest.BtResponseCmdClient;
import me.jzn.framework.baseui.BaseActivity;

/**
 * Immutable pair of a task number and its argument; call() does the work, and apply() ignores its
 * input.
 */
public final class TaskRunner implements Callable, ThrowingFunction {
    /**
     * For example, a File for case 9, an Acc for case 12 and a HashMap of Acc to Pwd for the
     * default branch; a payload of the wrong type gives ClassCastException at the cast.
     */
    public final Object payload; // its type depends on taskId
    /**
     * Cases 0 to 15 are handled explicitly; any other value, negatives included, falls to the
     * default Bluetooth request.
     */
    public final int taskId;

    /**
     * Runs synchronously and may return null, for example from case 7 when no row matches, case 8
     * when the merge is empty, or case 13; checked exceptions from storage, export and the session
     * propagate to the caller.
     */
    @Override
    public final Object call() throws IOException, DbException, NoDataException, NoPermissionException, SessionTimeoutExeption {
        switch (taskId) {
            case 0: {
                File cacheDir = AndrPathUtil.getSdcardCacheDir();

                File qrFile = new File(cacheDir, "anquanmimabenwxreward_for_pay.jpg");

                if (qrFile.exists() || qrFile.length() == 0) {
                    qrFile.delete();
                }
                if (!qrFile.exists()) {
                    FileUtil.createParentDir(qrFile);

                    // decodeResource returns null when the resource cannot be decoded as a bitmap,
                    // so the drawable is rendered through BitmapUtil as a fallback.
                    Bitmap bmp = BitmapFactory.decodeResource(ResUtil.getResources(), R.drawable.wxpay_reward_minicode);
                    if (bmp == null) {
                        bmp = BitmapUtil.fromDrawable(ContextCompat.getDrawable(AppUtils.context, R.drawable.wxpay_reward_minicode));
                    }
                    if (bmp == null) {
                        // The return after it ends the case with null if the helper comes back
                        // without throwing.
                        ThrowHelper.throwIllegalState("无法获取bitmap:wxpay_reward_minicode");
                        return null;
                    }

                    OutputStream outputStream = new FileOutputStream(qrFile);
                    // Quality 100 is the highest JPEG setting.
                    BitmapUtil.save(bmp, Bitmap.CompressFormat.JPEG, 100, outputStream);

                    // The size check runs only in debug builds; release builds return the Uri
                    // without verifying the write.
                    if (ALib.isDebug()) {
                        if (!qrFile.exists() || qrFile.length() == 0) {
                            ThrowHelper.throwIllegalState("保存二维码出错!");
                            return null;
                        }
                    }
                }

                WxPayByRewardActivity context = (WxPayByRewardActivity) payload;
                Uri uri = FileUtils.getFileUri(context, qrFile);
                return uri;

            }
            case 1: {
                // Case 1: the callback's owner, values and labels fields carry the export
                // activity, the file name and the Pwd to encode.
                choice.ChoiceCallback ctx = (choice.ChoiceCallback) payload;
                ExportActivity self = (ExportActivity) ctx.owner;
                String uid = (String) ctx.values;
                Pwd enc = (Pwd) ctx.labels;

                byte[] encB2 = BackupUtils.encodeItemBytes(enc);
                DbSession session = com.bumptech.glide.AppGlobals.getSession(self);
                Acc accInfo = session.context;
                // Replaces backslash, slash, hyphen, asterisk, question mark, angle brackets and
                // dot with underscores, so "a.b/c" becomes "a_b_c" and the name holds no path
                // separator before FileMimes.suffix.
                uid = uid.replaceAll("[\\\\/\\-*?<>\\.]", "_");
                File expDir = LegacyPathRuleUtil.getBackupDir(accInfo);
                String expName = uid + FileMimes.suffix;
                File expFile = new File(expDir, expName);
                // An existing file is never overwritten; this check comes before createNewFile,
                // which also returns false if the file appears in between.
                if (expFile.exists()) throw new DbException(-1, "密码文件已经存在");
                // The && short-circuits, so createNewFile is tried only when createParentDir
                // returns true.
                boolean ok = FileUtil.createParentDir(expFile) && expFile.createNewFile();
                if (!ok) {
                    String hint = AppUtils.context.getString(R.string.error_cannt_create_file_on_sdcard) + "\n" + expFile;
                    throw new NoPermissionException(hint);
                }

                DbManager manager = session.database;
                AppUtils.getAppLogger().warn("开始执行导出操作!");
                ChoiceCallback result = manager.getCurrentUser();
                AppUtils.getAppLogger().warn("从数据库取出正常!");
                // Throws only when groups, entries and records are all empty; one non-empty list
                // is enough to export.
                if (CommUtil.isEmpty((ArrayList) result.groups) && CommUtil.isEmpty((ArrayList) result.entries)
                        && CommUtil.isEmpty((ArrayList) result.records)) {
                    throw new NoDataException("没有密码数据");
                }
                ExDatas data = com.bumptech.glide.AppHelpers.toExDatas(accInfo, result);
                // The format version comes from the activity's chooser and goes to the exporter
                // with the account value and the encoded bytes.
                int version = self.versionChooser.getVersion();
                OutputStream os = null;
                try {
                    os = FilePathCompatUtil.getOutputStream(Uri.fromFile(expFile));
                    self.exporter.export(os, accInfo.value, encB2, data, version);
                    AppUtils.getAppLogger().warn("导出到文件正常!");
                    Uri fileUri = Uri.fromFile(expFile);
                    return fileUri;
                } catch (FileNotFoundException e) {
                    if (FileUtils.isErrnoException(e)) {
                        throw new NoPermissionException("ANDROID Q 要求不能访问外部目录", e);
                    } else {
                        throw new NoPermissionException(e.getMessage(), e);
                    }
                } finally {
                    // Closes the stream whether the export returned or threw.
                    CommUtil.close(os);
                }

            }
            case 2: {
                // Cases 2 and 3 refresh the session expiry before listing backups; case 3 puts the
                // document files after the download-store files, in one list sized to hold both.
                BackupNewActivity self = (BackupNewActivity) payload;
                com.bumptech.glide.AppGlobals.requireSessionManager(self).updateExpired();
                ArrayList b1s = DownloadsStore.listBackupFiles();
                return b1s;

            }
            case 3: {
                BackupNewActivity2 self = (BackupNewActivity2) payload;
                com.bumptech.glide.AppGlobals.requireSessionManager(self).updateExpired();
                ArrayList b1s = DownloadsStore.listBackupFiles();
                AbstractCollection b2s = UriIndex.loadDocumentFiles();

                List results = new ArrayList<>(b1s.size() + b2s.size());
                results.addAll(b1s);
                results.addAll(b2s);
                return results;

            }
            case 4: {
                FrgMy self = (FrgMy) payload;
                // Cases 4 and 12 both answer FrgMy.hasBackupFile, here for the session's account
                // and there for a given Acc.
                return FrgMy.hasBackupFile(com.bumptech.glide.AppGlobals.getSession(self.getActivity()).context);

            }
            case 5: {
                // Case 5 returns the payload itself, as apply does.
                return (InvalidDataException) payload;

            }
            case 6: {
                PasswordViewActivity self = (PasswordViewActivity) payload;
                PasswordEntry bean;
                // Case 6: a bean passed in the intent is used as it is, and the database is read
                // only when that extra is absent.
                bean = (PasswordEntry) self.getIntent().getSerializableExtra("password");
                if (bean == null) {
                    // When the id extra is missing as well, -1 is passed to the query.
                    int dbId = self.getIntent().getIntExtra("password_id", -1);
                    DbManager dbWrapper = com.bumptech.glide.AppGlobals.getSession(self).database;
                    // Holds the DbManager monitor across the null check and the query, so both use
                    // the same Room handle against other code locking the same object.
                    synchronized (dbWrapper) {
                        Objects.requireNonNull(dbWrapper.getRoomDb(), "getFullPassword尚未初始化db");
                        PwdAndAttached bundle = dbWrapper.getRoomDb().getQaDao().getPwdBundle(dbId);
                        // A missing row throws only in debug builds; in release builds the null
                        // bundle goes on to toDbPwd.
                        if (ALib.isDebug() && bundle == null) {
                            throw new IllegalStateException("找不到dbpwd:" + dbId);
                        }
                        bean = PwdBeanMapper.toPwdBean(com.bumptech.glide.AppHelpers.toDbPwd(bundle));
                    }
                }
                // The result is stored on the activity as well as returned.
                self.account = bean;
                return self.account;

            }
            case 7: {
                // Case 7 scans the raw ver_detail CSV for the row whose first column equals the
                // version name in payload, and returns null when no row matches.
                InputStream inputStream = ResUtil.getResources().openRawResource(R.raw.ver_detail);
                String versionName = (String) payload;
                VersionEntry entry = null;
                {
                    InputStreamReader reader = new InputStreamReader(inputStream, StrUtil.CS_UTF8);
                    CSVReaderBuilder builder = com.bumptech.glide.AppGlobals.newCsvReaderBuilder(reader);
                    // Math.max(1, 0) is 1, so exactly the header line is skipped.
                    builder.withSkipLines(Math.max(1, 0));
                    CSVReader csvReader = builder.build();
                    try {
                        Iterator iterator;
                        String version;
                        String date;
                        iterator = csvReader.iterator();
                        while (iterator.hasNext()) {
                            String[] parts = (String[]) iterator.next();
                            // Every cell is trimmed before comparing, so spaces around the version
                            // in the file do not stop a match.
                            for (int j = 0; j < parts.length; j++) {
                                parts[j] = StrUtil.trim(parts[j]);
                            }
                            version = parts[0];
                            if (!versionName.equals(version)) continue;
                            // Columns 2 and 4 fill time and content, so a matching row needs at
                            // least five cells or the indexing throws.
                            date = parts[2];
                            String model = parts[3];
                            String changes = parts[4];
                            entry = new VersionEntry();
                            entry.name = version;
                            entry.time = date;
                            entry.content = changes;
                            // Stops at the first match, so later rows for the same version are
                            // ignored.
                            break;
                        }
                    } finally {
                        // Closes in reverse order of opening, whether the scan ended by break, by
                        // end of file or by an exception.
                        CommUtil.close(csvReader, reader, inputStream);
                    }
                }
                return entry;

            }
            case 8: {
                LogActivity self = (LogActivity) payload;
                Uri resultUri = null;
                // Case 8 merges every file in the log file's directory into alllog.txt in that
                // directory, and returns its Uri, or null when nothing was written.
                File fileA = ((App) AppUtils.context).logFile;
                File dir = fileA.getParentFile();

                String path = fileA.getParent();
                File fileC = new File(path, "alllog.txt");

                // Deleting it before listFiles keeps the previous merge out of the listing and out
                // of its own output.
                if (fileC.exists()) fileC.delete();

                File[] files = dir.listFiles();
                Arrays.sort(files, new FileTimeComparator(fileA, 1));

                for (File fileB : files) {
                    // Appends each file's bytes and then a banner line with its name, so each name
                    // follows the content it labels.
                    FileUtil.write(fileC, fileB, true);

                    StringBuilder sb = new StringBuilder();
                    sb.append("========== ");
                    sb.append(fileB.getName());
                    sb.append(" ==========\n");
                    sb.append("\n");
                    String header = sb.toString();
                    FileUtil.write(fileC, header.getBytes(StrUtil.CS_UTF8), true);
                }

                // An empty merged file is removed, so the case returns null instead of a Uri to an
                // empty file.
                if (fileC.exists() && fileC.length() == 0) {
                    fileC.delete();
                }

                if (fileC.exists()) {
                    resultUri = FileUtils.getFileUri(self, fileC);
                }

                return resultUri;

            }
            case 9: {
                File fileA = (File) payload;

                // Case 9 reads the payload file as UTF-8 lines and joins them with newlines, so
                // lines "a" and "b" give "a\nb" with no trailing newline.
                String text = TextUtils.join("\n", FileUtil.readUtf8(fileA));
                return text;

            }
            case 10: {
                OpLogActivity self = (OpLogActivity) payload;
                // Case 10 returns a Uri for the operation log file without reading it.
                File fileA = OpLog.logFile;
                Uri fileUri = FileUtils.getFileUri(self, fileA);
                return fileUri;

            }
            case 11: {
                // Case 11 writes a different image under a different name, reusing an existing
                // non-empty file and recreating an empty one.
                File cacheDir = AndrPathUtil.getSdcardCacheDir();

                File qrFile = new File(cacheDir, "anquanmimabenwxreward.jpg");

                if (qrFile.exists() && qrFile.length() == 0) {
                    qrFile.delete();
                }
                if (!qrFile.exists()) {
                    FileUtil.createParentDir(qrFile);

                    Bitmap bmp = BitmapFactory.decodeResource(ResUtil.getResources(), R.drawable.wx_reward_minicode);
                    if (bmp == null) {
                        bmp = BitmapUtil.fromDrawable(ContextCompat.getDrawable(AppUtils.context, R.drawable.wx_reward_minicode));
                    }
                    if (bmp == null) {
                        ThrowHelper.throwIllegalState("无法获取bitmap:wx_reward_minicode");
                        return null;
                    }

                    OutputStream outputStream = new FileOutputStream(qrFile);
                    BitmapUtil.save(bmp, Bitmap.CompressFormat.JPEG, 100, outputStream);

                    if (ALib.isDebug()) {
                        if (!qrFile.exists() || qrFile.length() == 0) {
                            ThrowHelper.throwIllegalState("保存二维码出错!");
                            return null;
                        }
                    }
                }

                RewardActivity context = (RewardActivity) payload;
                Uri uri = FileUtils.getFileUri(context, qrFile);
                return uri;

            }
            case 12: {
                Acc entity = (Acc) payload;
                return FrgMy.hasBackupFile(entity);

            }
            case 13: {
                DiskLruCache cache = (DiskLruCache) payload;
                synchronized (cache) {
                    // Does nothing when no journal is open.
                    // flush() trims the cache to its size; the journal rebuild is the library's own.
                    if (!cache.isClosed()) {
                        cache.flush();
                    }
                }
                return null;

            }
            case 14: {
                BaseActivity self = (BaseActivity) payload;
                // Cases 14 and 15 differ only in the activity type cast; both return the session
                // database's status.
                return com.bumptech.glide.AppGlobals.getSession(self).database.getStatus();

            }
            case 15: {
                CommActivity self = (CommActivity) payload;
                return com.bumptech.glide.AppGlobals.getSession(self).database.getStatus();

            }
            default: {
                // Default branch: AesKeySpec.init runs first, then every pair is sent as value
                // strings under acc_pwd_pairs to /valid-users, and the reply's maps become a new
                // Acc to Pwd map.
                AesKeySpec.init();
                BtHttpClient self = BtHttpClient.instance;
                HashMap<Acc, Pwd> datas = (HashMap<Acc, Pwd>) payload;

                // url
                String url = self.buildUrl("/valid-users");
                BtHttpRequest request = new BtHttpRequest(url);

                // Keys are the Acc value strings, so two accounts with the same value collapse to
                // one entry, with the later one in iteration order kept.
                HashMap encDatas = new HashMap<>(datas.size());
                for (Map.Entry<Acc, Pwd> element : datas.entrySet()) {
                    Acc user = element.getKey();
                    Pwd pwd = element.getValue();
                    encDatas.put(user.value, pwd.value);
                }

                Map reqData = new HashMap();
                reqData.put("acc_pwd_pairs", encDatas);
                request.setBody(reqData);
                BtResponseCmdClient client = self.connection.send(request);
                int statusCode = client.getC();
                // Any code other than 0 throws ShouldNotRunHereException with the server's message.
                if (statusCode == -1) {
                    throw new ShouldNotRunHereException(String.format("蓝牙服务端%s.code:%d,msg:%s",
                            "未知错误", statusCode, client.getM()));
                }
                if (statusCode != 0) {
                    throw new ShouldNotRunHereException(String.format("蓝牙服务端%s.code:%d,msg:%s",
                            "未知错误", statusCode, client.getM()));
                }

                // Each reply element is a map; an empty one is skipped, and a larger one uses only
                // its first entry in its own iteration order, so {a=x} yields Acc a paired with
                // Pwd x.
                List datas1 = client.obtainList(Map.class);
                HashMap<Acc, Pwd> adatas = new HashMap<>(datas1.size());
                for (Map map : (List<Map>) datas1) {
                    Map.Entry<String, String> entry = null;
                    if (map.size() < 1) {
                        continue;
                    } else {
                        entry = (Map.Entry<String, String>) map.entrySet().iterator().next();
                    }
                    String name = entry.getKey();
                    String pwd = entry.getValue();
                    Acc entity = new Acc(name);
                    Pwd content = new Pwd(pwd);
                    adatas.put(entity, content);
                }

                return adatas;

            }
        }
    }

    @Override
    public Object apply(Object input) {
        return (InvalidDataException) payload;
    }

    /**
     * Stores the pair without checks; a payload that does not fit taskId is found only when call()
     * casts it.
     */
    public TaskRunner(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }
}
