/*
 * Builds the Completables that perform the import for ImportActivity; each is created through
 * RxUtil with the activity and wrapped with its loading indicator. Before registration it reads
 * the account stored in the backup file with a key derived from the entered password, refuses an
 * account equal to the locally stored one, registers it, and imports with a database key derived
 * from the same password. After login it imports with the session's uid and key. Both paths end in
 * doImportPass, which decrypts every group in the file and writes them to the repository.
 */
package com.peldefen.keybox.subact.presenters;

import com.peldefen.keybox.beans.Acc;
import com.peldefen.keybox.beans.Pwd;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.export.InExport;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.lib.managers.AccManager;
import com.peldefen.keybox.lib.repo.db.SqlRepository;
import com.peldefen.keybox.lib.session.KSession;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.subact.ImportActivity;
import com.peldefen.keybox.utils.ExportUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.io.File;
import java.security.InvalidKeyException;
import java.util.List;

import me.xqs.framework.mvp.BasePresenter;
import me.xqs.framework.utils.RxUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportPresent implements BasePresenter {

    private static final Logger log = LoggerFactory.getLogger(ImportPresent.class);

    private ImportActivity mActivity;
    private AccManager mAccManager;
    private InExport mInExport;
    private SqlRepository mRespo;

    public ImportPresent(ImportActivity activity, AccManager mgr, InExport export,SqlRepository repo){
        mActivity = activity;
        mAccManager = mgr;
        mInExport = export;
        mRespo = repo;
    }

    public Completable importBeforeReg(final Pwd pwd, final File fch){
        return RxUtil.createCompletable(mActivity, new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                // This export key only decrypts the file; the database key is computed separately
                // after registration.
                byte[] key = BizCipherUtil.encodeKeyToExport(pwd);
                Acc acc = Acc.fromString(mInExport.getAcc(fch,key));
                // Importing the account already stored locally is refused so it is not registered
                // again; the activity turns this into a tip to log in first.
                if(acc.equals(PrefUtil.getAcc())){
                    throw new AlreadyExistsException("用户已经存在，请登录后再导入");
                }

                // The uid returned by register owns the imported rows.
                int uid = mAccManager.register(acc,pwd);
                key = BizCipherUtil.encodePwdToDbKey(pwd);
                doImportPass(uid,key,pwd,fch);
                e.onComplete();
            }
        }).compose(RxUtil.<Void>withLoading(mActivity));
    }

    public Completable importAfterLogin(final Pwd pwd, final File fch){
        return RxUtil.createCompletable(mActivity, new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                KSession session = KSession.getSession();
                int uid = session.getUid();
                // Here the database key comes from the session, while the entered password is used
                // only to decrypt the file.
                byte[] dbPwd = session.getKey();
                doImportPass(uid,dbPwd,pwd,fch);
                e.onComplete();
            }
        }).compose(RxUtil.<Void>withLoading(mActivity));
    }

    /**
     * The file is decrypted with the export key built from pwd, and dbPwd is passed with the rows
     * to the repository; a null or empty group list writes nothing.
     */
    private void doImportPass(int uid, byte[] dbPwd, Pwd pwd, File fch) throws InvalidKeyException {
        byte[] key = BizCipherUtil.encodeKeyToExport(pwd);
        List<ExPasswordGroup> list = mInExport.importAll(fch,key);
        if(list != null && list.size() > 0){
            mRespo.importPasswords(uid, ExportUtil.convertToImport(list),dbPwd);
        }
    }

    /**
     * The presenter holds no subscriptions, so both lifecycle hooks do nothing.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
