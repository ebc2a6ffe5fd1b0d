/*
 * Device-bound helpers for the backup and import flow, plus demo data builders and small Android
 * utilities. encryptPadded and decryptPayload wrap data in three random bytes on each side under
 * the device key and must stay paired. importFromUri runs a backup task off the main thread and
 * hands its result to ImportResultHandler. importDatabase decrypts a backup with a key hashed from
 * the account, converts and writes the entries, and only then posts group and password change
 * events. createSampleRecord and buildGroup assemble demo entries and groups from the base record
 * and the LegacyGroups table.
 */
package app.keybox.util;

import me.jzn.core.utils.HashUtil;
import java.nio.charset.StandardCharsets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldefen.keybox.R;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.beans.enums.Logo;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import util.CommonUtils;
import autofill3.AutofillEntry;
import io.reactivex.functions.Consumer;
import app.crypto.key.AesKeySpec;
import app.data3.ExportFileCodec;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.EnumUtil;
import me.jzn.alib.ALib;
import app.callback.ChoiceCallback;
import app.keybox.db.DbManager;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.WrapRuntimeException;
import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import app.data.entity.AppFacade;
import handlers.ImportResultHandler;
import app.util2.PackageUtils;
import imggrid.drag.ImageUri;
import app.logo.AppInfoItem;
import app.model.Extra;
import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.model.SubPassword;
import app.data.model.DbSession;
import me.jzn.framework.utils.RxUtil;
import app.transfer.BackupFileTask;

public abstract class BackupUtils {

    /**
     * getFpLabel indexes this array by FpType ordinal, so the entries must follow the FpType
     * constant order one to one. There are 12 entries, so an ordinal above 11 throws.
     */
    public static final int[] fpLabelResIds = {
            R.string.fp_eye_l,
            R.string.fp_eye_r,
            R.string.fp_thumb_l,
            R.string.fp_index_l,
            R.string.fp_middle_l,
            R.string.fp_ring_l,
            R.string.fp_little_l,
            R.string.fp_thumb_r,
            R.string.fp_index_r,
            R.string.fp_middle_r,
            R.string.fp_ring_r,
            R.string.fp_little_r
    };


    public static byte[] decryptPayload(byte[] bytes) {
        // Decrypts with the device key and drops the 3 random bytes that encryptPadded put on each
        // side. A decrypted result shorter than 6 bytes makes copyOfRange throw.
        byte[] decrypted = new AesKeySpec(DeviceKeyProvider.getDeviceKey(), 2).decrypt(bytes);
        // 去掉前后各3个随机字节
        return Arrays.copyOfRange(decrypted, 3, decrypted.length - 3);
    }


    public static void importFromUri(final CommActivity activity, DbSession session,
                                      Pwd account, final Uri uri,
                                      final Consumer onSuccess,
                                      final Consumer onFail) {
        // One codec instance goes to both the background task and the result handler, so both work
        // on the same object.
        final ExportFileCodec Exporter = new ExportFileCodec();
        final AppFacade AppExector = new AppFacade(27);
        // Errors from the task go straight to onFail through the second subscribe argument.
        // Success goes to ImportResultHandler, which also receives both callbacks.
        RxUtil.createSingleInMain(activity, new BackupFileTask(uri, Exporter))
                .subscribe(new ImportResultHandler(Exporter, session, activity, AppExector,
                        account, uri, onSuccess, onFail), onFail);
    }

    public static byte[] encryptPadded(byte[] bytes) {
        Random random = ThreadLocalRandom.current();
        byte[] head = new byte[3];
        byte[] tail = new byte[3];
        random.nextBytes(head);
        random.nextBytes(tail);
        // 前后各加3个随机字节
        byte[][] parts = {head, bytes, tail};
        // For example, a 10-byte input makes a 16-byte joined array: head at 0 to 2, input at 3 to
        // 12, tail at 13 to 15.
        byte[] joined = new byte[com.bumptech.glide.AppHelpers.totalLength(parts)];
        int offset = 0;
        for (int i = 0; i < 3; i++) {
            byte[] part = parts[i];
            // Null parts are skipped, so offset only advances past arrays that are present.
            if (part != null) {
                System.arraycopy(part, 0, joined, offset, part.length);
                offset += part.length;
            }
        }
        // The padding width of 3 here must match the 3 stripped in decryptPayload.
        return new AesKeySpec(DeviceKeyProvider.getDeviceKey(), 2).encrypt(joined);
    }

    /**
     * @return 流内容MD5的前8个十六进制字符
     */
    public static String shortMd5(InputStream stream) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new WrapRuntimeException(e);
        }
        byte[] buf = new byte[4096];
        try {
            while (true) {
                // read returns -1 at end of stream. With a non-empty buffer it does not return 0,
                // so the loop ends only at the end of the stream.
                int read = stream.read(buf);
                if (read <= 0) {
                    break;
                }
                md.update(buf, 0, read);
            }
        } catch (IOException e) {
            throw new ShouldNotRunHereException(e);
        } finally {
            // The stream is closed here even on failure, so the caller hands it over and must not
            // reuse it.
            CommUtil.close(stream);
        }
        // The eight hex characters are the first four digest bytes. An empty stream yields the MD5
        // of empty input.
        return com.bumptech.glide.AppGlobals.bytesToHex(md.digest()).substring(0, 8);
    }


    public static void importDatabase(ExportFileCodec exporter, DbManager exector,
                                        Acc oldAccInfo, Pwd account, Uri backupUri) throws IOException {
        // The backup is read with a key that is the SHA-256 of the account string, so a different
        // account string gives a different key.
        final byte[] key = encodeItemBytes(account);
        InputStream in = FileUtils.openInputStream(backupUri);

        try {
            app.util.AppUtils.getAppLogger().warn("开始执行导入操作!");
            ExDatas datas = exporter.read(in, key);
            app.util.AppUtils.getAppLogger().warn("从文件中取出正常!");

            //首先转成内部PswInfo对象
            ChoiceCallback dataset = com.bumptech.glide.AppHelpers.fromExDatas(oldAccInfo, datas);

            // In debug builds only, every converted entry must carry at least one hint. An entry
            // without hints aborts the import before anything is written.
            if(ALib.isDebug()) {
                List<AutofillEntry> dests = (ArrayList) dataset.entries;
                if(dests != null) {
                    for (AutofillEntry dest : dests) {
                        if(dest.hints == null || dest.hints.size() == 0)
                            throw new ShouldNotRunHereException("dataset.fields == null");
                    }
                }
            }

            //执行数据库导入工作
            if(androidx.lifecycle.CommonHelpers.isNotNull(exector)) {
                String dbName = exector.getDbName();
                File dbFile =app.util.AppUtils.appContext.getDatabasePath(dbName);
                if(dbFile.exists()) {
                    app.util.AppUtils.getAppLogger().warn("数据库已存在!");
                } else {
                    app.util.AppUtils.getAppLogger().warn("数据库不存在!");
                }
            }
            exector.importPasswords(dataset);
            app.util.AppUtils.getAppLogger().warn("导入数据库正常!");
            // The events are posted only after importPasswords returns. If reading, converting or
            // writing throws, no event is posted and the stream is still closed in finally.
            CommonUtils.postEventOnMainThread(new GroupChangeEvent());
            CommonUtils.postEventOnMainThread(new PassChangeEvent(1));
        } finally {
            CommUtil.close(in);
        }
    }

    /**
     * Same digest as encodeStringBytes, so encodeItemBytes(acc) equals
     * encodeStringBytes(acc.asString()).
     */
    public static byte[] encodeItemBytes(Pwd account) {
        byte[] da = HashUtil.hash(HashUtil.HashType.SHA256, account.asString().getBytes(StandardCharsets.UTF_8));
        return da;
    }

    public static byte[] encodeStringBytes(String accName) {
        byte[] bs = accName.getBytes(StandardCharsets.UTF_8);
        byte[] dige = HashUtil.hash(HashUtil.HashType.SHA256, bs);
        return dige;
    }

    /**
     * Unlike encodeItemBytes, this is an HMAC-SHA256 keyed with the device key, so the same
     * account yields different bytes on another device.
     */
    public static byte[] encryptItemBytes(Pwd account) {
        byte[] key = DeviceKeyProvider.getDeviceKey();
        byte[] encryDat = HashUtil.hmac(HashUtil.HashType.SHA256, account.asString().getBytes(StandardCharsets.UTF_8), key);
        return encryDat;
    }

    /**
     * 创建一个示例记录
     */
    public static PasswordEntry createSampleRecord() {
        // The base record supplies name, pin and timestamps. The lines below set the pin to the
        // same value again and add fixed demo fields.
        PasswordEntry item = createBaseRecord();

        item.title = "支付宝";
        item.account = Logo.ALIPAY.name();
        item.password = "130XXXXXXXX";
        item.url = "abc@xx.com";
        item.pin = "123456";
        item.iconPath = "_9_0124678";
        item.fingerprintType = FpType.THUMB_RIGHT;

        // Each call replaces the item's extras and sub-password arrays with two new entries each.
        fillInfoItems(item);
        fillPasswordItems(item);
        item.remark = "我的支付宝";
        return item;
    }

    /**
     * 生成演示分组对象, 为了方便直接传数据
     */
    public static GroupInfo buildGroup(int groupLegacyId, PasswordEntry... pswInfos) {
        // The id, name and sort order are copied into a fresh GroupInfo, so setting items never
        // changes the shared entries in LegacyGroups.GROUPS. With no entries passed, items is an
        // empty list.
        GroupInfo group = LegacyGroups.getGroupByLegacyId(groupLegacyId);
        GroupInfo npsg = new GroupInfo();
        npsg.groupId = group.groupId;
        npsg.name = group.name;
        npsg.sortOrder = group.sortOrder;
        npsg.items = toList(pswInfos);
        return npsg;
    }

    public static void fillInfoItems(PasswordEntry item) {
        // The int array only fixes the count at two. Index 0 and index 1 pick different question
        // and answer pairs.
        int[] is = new int[2];
        Extra[] iis = new Extra[is.length];
        for(int i = 0; i < is.length; i++) {
            Extra ii = new Extra();

            ii.key = i == 0 ? "你的出生地": "你家小狗的名字";
            ii.value = i == 0 ? "北京": "旺财";
            iis[i] = ii;
        }
        item.extras = iis;
    }

    public static PasswordEntry createBaseRecord() {
        PasswordEntry pif = new PasswordEntry();
        pif.name = "user";
        pif.pin = "123456";
        // Two separate Date objects are used, so create and update time can differ by a
        // millisecond.
        pif.createTime = new Date();
        pif.updateTime = new Date();
        return pif;
    }

    public static void fillPasswordItems(PasswordEntry item) {
        int[] is = new int[2];
        SubPassword[] iis = new SubPassword[is.length];
        for(int i = 0; i < is.length; i++) {
            SubPassword ii = new SubPassword();

            // Both sub-passwords get the same value and differ only in their label.
            ii.key = i == 0 ? "登录密码": "支付密码";
            ii.value = "123456";
            iis[i] = ii;
        }
        item.subPasswords = iis;
    }

    public static final String getFpLabel(FpType fpType) {
        if (fpType == null) {
            return null;
        }
        // Reading the label needs the shared app context, so that context must be set before this
        // is called.
        final int strId = fpLabelResIds[fpType.ordinal()];
        return app.util.AppUtils.appContext.getString(strId);
    }

    /**
     * Lookup order: a built-in LogoRes constant with exactly this name, then a saved logo file for
     * this book, then the installed app if package visibility allows. A null or empty package, or
     * no match, returns null.
     */
    public static AppInfoItem loadLogo(Acc booki, String appPkg) {
        if(appPkg == null || appPkg.length() == 0) return null;

        LogoRes logoRes;
        if((logoRes = EnumUtil.valueOrNull(appPkg, LogoRes.class)) != null)
            return new AppInfoItem(logoRes);

        File logoFile = app.util2.AppUtils.getLogoFile(booki, appPkg);
        if(logoFile.exists()) {
            return new AppInfoItem(logoFile);
        }

        if(PackageUtils.canQueryAllPackages()) {
            ApplicationInfo appInfo = PackageUtils.getApplicationInfo(appPkg);

            if (appInfo != null) {
                return new AppInfoItem(appInfo);
            }
        }
        return null;
    }

    /**
     * @return ImgUrl[] or null
     */
    public static Object[] getUrlArrayExtra(Intent vca) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return vca.getParcelableArrayExtra("EXTRA_URL_ARRAY", ImageUri.class);

        final Object[] aarr;
        Parcelable[] parcs = vca.getParcelableArrayExtra("EXTRA_URL_ARRAY");
        if (parcs == null)
            return null;
        // On older versions the parcelables are copied into a runtime ImageUri[], so callers can
        // cast the result to that array type. A parcelable of any other class makes the store
        // throw ArrayStoreException.
        aarr = (Object[]) Array.newInstance(ImageUri.class, parcs.length);
        for (int i = 0, n = aarr.length; i < n; i++)
            aarr[i] = parcs[i];
        return aarr;
    }

    /**
     * 转化成ArrayList
     */
    public static ArrayList toList(Object...objs) {
        // A null varargs array gives an empty list. Each call returns a new mutable list.
        if(objs == null) return new ArrayList(0);
        ArrayList list = new ArrayList(objs.length);
        for(Object f : objs) list.add(f);
        return list;
    }

    public static void unregisterQuietly(Context context, BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Throwable e) {
            // Release builds swallow any failure, for example a receiver that was never
            // registered. Debug builds rethrow it so the mistake shows up.
            if(ALib.isDebug()) throw e;
        }
    }
}
