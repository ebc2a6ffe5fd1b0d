/*
 * Imports an exported password file, read from a Uri, either into a newly registered account (no
 * session) or into the logged-in account. The flow first reads the file's version and asks for
 * confirmation when it is newer than the supported one. The no-session path then reads the account
 * name from the file, registers that account and opens its database. The session path instead asks
 * for confirmation when the account already holds passwords. Both paths end in doImportPass, which
 * decrypts, converts and writes the data and posts change events. Each read reopens the Uri,
 * because each read uses up its own stream.
 */
package com.peldefen.keybox.utils;

import android.content.DialogInterface;
import android.net.Uri;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.db.v1.SqlRepository;
import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.export.InExport;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.intfs.SqlManager;
import com.peldefen.keybox.kblib.R;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import com.peldefen.keybox.lib.compat.inexport.Confirm3ImportDlg;
import com.peldefen.keybox.lib.converters.inexport.ExAllDataConvertUtil;
import com.peldefen.keybox.lib.managers.AccManager;
import com.peldefen.keybox.lib.session.MySession;
import com.peldefen.keybox.lib.session.SessUtil;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.PrefUtil;

import io.reactivex.functions.Consumer;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.util.concurrent.Callable;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.alib.utils.ResUtil;
import me.jzn.core.Core;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.baseui.BaseDlgfrg;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;
import me.jzn.framework.utils.BusUtil;
import me.jzn.framework.utils.RxUtil;
import me.jzn.framework.utils.TmpDebugUtil;

/**
 * 导入数据
 */
public class ImportUtil {


    /**
     * 通过Activity的Uri来导入密码
     *
     * @param activity 当前Activity
     * @param filepwd 需要导入的密钥
     * @param uri java.io.FileNotFoundException, permission denied (maybe your app lacks READ_EXTERNAL_STORAGE permission)
     *            是系统问题， 需要在reg里打开：   <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
     * @param consumer 返回的时候需要注册
     */
    public static void importFromUriBeforeReg(
            final CommActivity activity,
            final Pwd filepwd, final Uri uri,
            final Consumer<String> consumer, final Consumer<Throwable> errorHandler
    ) {
        // The null session is what later routes the shared flow to the registration path.
        _doCheckVerBeforeImport1(activity, null, filepwd, uri, consumer, errorHandler);
    }


    public static void importFromUriAfterLogin(
            final CommActivity activity, final MySession sess,
            final Pwd filepwd, final Uri uri,
            final Consumer<String> consumer, final Consumer<Throwable> errorHandler
    ) {
        // Same flow as importFromUriBeforeReg, but the non-null session sends it to the conflict
        // check and the logged-in import.
        _doCheckVerBeforeImport1(activity, sess, filepwd, uri, consumer, errorHandler);
    }


    private static void _doCheckVerBeforeImport1(
            final CommActivity page,
            final   MySession                  sess,
            final Pwd filepwd, final Uri uri,
            final Consumer<String> consumer, final Consumer<Throwable> errorHandler
    ) {
        // Both objects are created once and passed down the chain. accManager is only used by the
        // registration path.
        final InExport inExport       = GlobalDi.newInexport();
        final AccManager accManager = GlobalDi.newAccManager(page);

        RxUtil.createSingleInMain(page, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The stream is opened just for the version read and closed right after it. Later
                // steps open the Uri again for their own reads.
                try (InputStream is = FilePathCompatUtil.getInputStream(uri)){
                    return inExport.getVer(is);
                }
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer fv) throws Exception {
                int myver = inExport.getCurentVer();
                // Only a file version greater than getCurentVer asks the user first, e.g. file 3
                // with current 2. An equal or lower version continues directly. After the dialog,
                // the import continues only from its OK listener.
                if(fv > myver) {
                    Confirm2Dlgfrg.Builder dlg = (Confirm2Dlgfrg.Builder) new Confirm2Dlgfrg.Builder()
                            .setMessage(R.string.tips_import_version_low)
                            .setOnOkListener(new BaseDlgfrg.OnDlgClickListener() {
                                @Override
                                public void onDlgClick(BaseDlgfrg dlg) {
                                    if(sess == null) {
                                        _importBeforeRegRx2(page, inExport, accManager, filepwd, uri, consumer, errorHandler);
                                    } else {
                                        _checkConflictAfterLoginRx(page, inExport, sess, filepwd, uri, consumer, errorHandler);
                                    }
                                }
                            });
                    dlg.show(page);
                } else {
                    if(sess == null) {
                        _importBeforeRegRx2(page, inExport, accManager, filepwd, uri, consumer, errorHandler);
                    } else {
                        _checkConflictAfterLoginRx(page, inExport, sess, filepwd, uri, consumer, errorHandler);
                    }
                }
            }
        }, errorHandler);
    }


    private static void _checkConflictAfterLoginRx(
            final CommActivity  page,
            final InExport inExport,
            final MySession sess,
            final Pwd filepwd, final Uri uri,
            final Consumer<String> consumer, final Consumer<Throwable> errorHandler
    ) {
        RxUtil.createSingleInMain(page, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The count comes from SessUtil.sqlManager(page), not from sess.sqlManager(),
                // which the import itself uses.
                return SessUtil.sqlManager(page).getPassCount();
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer passCount) throws Exception {
                // An empty account (count below 1) is imported into at once. Otherwise
                // Confirm3ImportDlg is shown, and the import runs only from its import click.
                if(passCount < 1) {
                    _importAfterLoginRx2(page, inExport, sess, filepwd, uri, consumer, errorHandler);
                } else {
                    Confirm3ImportDlg dlg = new Confirm3ImportDlg();
                    dlg.setImportClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _importAfterLoginRx2(page, inExport, sess, filepwd, uri, consumer, errorHandler);
                        }
                    });
                    dlg.show(page);
                }
            }
        }, RxUtil.DEF_ERROR_CONSUMER);
    }


    /**
     * 导入密码
     */
    private static void _importBeforeRegRx2(
            final CommActivity activity, final InExport inExport, final AccManager accManager,
            final Pwd filepwd, final Uri uri,
            final Consumer<String> consumer, final Consumer<Throwable> errorHandler
    ) {
        // Wraps the synchronous import so that ___createSingle can run it with a loading
        // indicator. Its String result, the account name, is what the consumer receives.
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                return _importBeforeReg2(inExport, accManager, filepwd, uri);
            }
        };

        ___createSingle(activity, callable, consumer, errorHandler);
    }


    /**
     * 导入密码
     */
    private static void _importAfterLoginRx2(
            final CommActivity  page,  final InExport inExport, final MySession sess,
            final Pwd filepwd, final Uri uri,
            final Consumer<String> consumer, final Consumer<Throwable> errorHandler
    ) {
        // Same wrapping as _importBeforeRegRx2, but around the session-based import.
        Callable<String> callable =new Callable<String>() {
            @Override
            public String call() throws Exception {
                return _importAfterLogin2(inExport, sess, filepwd, uri);
            }
        };

        ___createSingle(page, callable, consumer, errorHandler);
    }


    /**
     * 登录前的导入
     */
    private static String _importBeforeReg2(
            final InExport      inExport,
            final AccManager accManager, final Pwd filepwd, final Uri uri)
            throws IOException, AlreadyExistsException, BadFormatException, InvalidKeyException
    {
        //############ #1/4 获取用户名
        byte[] fileKey = BizCipherUtil.encodeKeyToExport(filepwd);
        // The file password is turned into the export key to read the account name stored in the
        // file. doImportPass opens the file again later.
        String accstr;
        try (final InputStream is = FilePathCompatUtil.getInputStream(uri)) {
            accstr = inExport.getAcc(is, fileKey);
        }
        final Acc acc = Acc.fromString(accstr);

        //############ #2/4 注册用户
        for (Acc acchist : PrefUtil.getAccHist()) {
            // An account already in the history is rejected with AlreadyExistsException, which
            // carries a localized message. This happens before anything is registered or created.
            if(acc.equals(acchist)) {
                if(Core.isDebug()) TmpDebugUtil.debug("用户[{}]已再ACCHIST中存在,请登陆后再导入!", acc.value);
                String msg = ResUtil.getString(R.string.tips_login_and_import, acc.value);
                throw new AlreadyExistsException(msg);
            }
        }
        // The database key is derived from the same file password, so the new account opens with
        // the password that decrypted the file.
        final byte[] dbKey = BizCipherUtil.encodePwdToDbKey(filepwd);
        accManager.register(acc, dbKey); //这里注册后就算用密码有错误，最后还是会添加acc！

        //############ #3/4 在DB中导入密码
        TmpDebugUtil.debug("创建DbManager ->ImportPresent!");
        // GlobalDi decides which SqlManager implementation is returned. Only a SqlRepository is
        // checked for a valid key, and only a DbManager gets the group from getGroupById(1) added
        // before the import.
        final SqlManager sqlManager = GlobalDi.newSqlDb(acc.value, dbKey);
        try {
            if(sqlManager instanceof SqlRepository && !((SqlRepository) sqlManager).isValidUser()) {
                CommUtil.close(new Closeable[]{sqlManager});
                throw new InvalidKeyException("密码错误");
            } else if(sqlManager instanceof DbManager) {
                PasswordGroup defGroup = LegacyGroupTypeUtil.getGroupById(1);
                sqlManager.addGroup(defGroup);
            }

            // The import and the log entry run inside the try, so the finally block closes the
            // manager after success or any failure.
            doImportPass(inExport, sqlManager, acc, filepwd, uri);
            OpLogUtil.log_import_user(acc.value);
        } finally {
            CommUtil.close(new Closeable[]{sqlManager});
        }

        //############ #4/4 完成
        return acc.value;
    }


    /**
     * 登录后的导入
     */
    private static String _importAfterLogin2(
            final InExport inExport, final MySession sess, final Pwd filepwd, final Uri fileUri)
            throws FileNotFoundException, BadFormatException, InvalidKeyException
    {
        // Uses the session's own account and SqlManager. Unlike the registration path, it does not
        // register, does not validate a key and does not close the manager.
        Acc acc = sess.getAcc();
        doImportPass(inExport, sess.sqlManager(), acc, filepwd, fileUri);
        OpLogUtil.log_import_pass(acc.value);

        return acc.value;
    }

    private static void doImportPass(
            InExport inExport, SqlManager dbManager, Acc acc, final Pwd filePwd, final Uri fileUri
    )
            throws InvalidKeyException, FileNotFoundException, BadFormatException
    {
        //############# 解密
        byte[] fileKey = BizCipherUtil.encodeKeyToExport(filePwd);
        // The stream is opened outside the try, so a FileNotFoundException from getInputStream
        // propagates with nothing to close.
        InputStream is = FilePathCompatUtil.getInputStream(fileUri);
        try {
            ALib.log().warn("开始执行导入操作!");
            //出错时解码可能返回为null
            ExDatas data = inExport.importAll(is, fileKey);
            ALib.log().warn("从文件中取出正常!");
            // When importAll returns null, nothing is written and no events are posted. No
            // exception follows either, so the caller still receives the account name as a
            // success.
            if(data != null) {
                AllData allData = ExAllDataConvertUtil.fromExAllData(acc, data);

                // In debug builds only, any autofill dataset without fields aborts the import with
                // ShouldNotRunHereException before the database is touched.
                if(Core.isDebug() && allData.autofillDatasets != null) {
                    for (AutofillDataset ad : allData.autofillDatasets) {
                        if(ad.fields == null || ad.fields.size() == 0)
                            throw new ShouldNotRunHereException("dataset.fields == null");
                    }
                }

                // For a DbManager this only logs whether the database file exists; it does not
                // change the flow.
                if(dbManager instanceof DbManager) {
                    File dbFile = AndrPathUtil.getDbFile(
                            ((DbManager) dbManager).getDbName());
                    if(dbFile.exists()) {
                        ALib.log().warn("数据库已存在!");
                    } else {
                        ALib.log().warn("数据库不存在!");
                    }
                }

                // The two events are posted only after importPasswords returns, so they are sent
                // only for a completed write.
                dbManager.importPasswords(allData);
                ALib.log().warn("导入数据库正常!");

                BusUtil.postToMain(new GroupChangeEvent());
                BusUtil.postToMain(new PassChangeEvent(1));
            }
        } finally {
            // Closes the stream after success, after a null result and after any exception.
            CommUtil.close(new Closeable[]{is});
        }
    }


    /**
     * 从RX来创建一个single
     */
    private static void ___createSingle(final CommActivity page,
                                        final Callable<String> callable,
                                        final Consumer<String> cbk, final Consumer<Throwable> errorHandler) {
        // The loading transformer shows this message while the callable runs. cbk receives the
        // callable's result, and errorHandler receives any exception it throws.
        String msg = "正在导入，请耐心等待......";

        RxUtil.createSingleInMain(page, callable)
                .compose(RxUtil.<String> withLoading(page, msg))
                .subscribe(cbk, errorHandler);
    }

}
