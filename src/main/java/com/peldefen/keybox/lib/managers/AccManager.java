/*
 * Handles the account lifecycle: creating an account database, checking a key and opening a
 * session, renaming, changing the key, deleting, and ending the session. Most operations open a
 * SqlManager with GlobalDi.newSqlDb for one check or change and close it in finally. The handle
 * given to MySession.init is not closed here. PrefUtil keeps the known accounts with their keys,
 * and AccPref keeps per-account settings, so both change alongside the database.
 */
package com.peldefen.keybox.lib.managers;

import android.app.Activity;

import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.exceptions.NotExistException;
import com.peldefen.keybox.intfs.SqlManager;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.misc.AccPref;
import com.peldefen.keybox.lib.session.MySession;
import com.peldefen.keybox.lib.util.BizCipherUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.mock.MockManager;
import com.peldefen.keybox.utils.legacy.LegacyAccUtil;

import java.io.File;

import me.jzn.alib.ALib;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.framework.func.session.SessionManager;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.TmpDebugUtil;

public class AccManager {
    private Activity mActivity;

    public AccManager(Activity activity){
        mActivity = activity;
    }

    /**
     * If the home directory already exists, the account is refused. Otherwise the user is created
     * and the account and key are recorded in PrefUtil. An IllegalStateException from either step
     * becomes AlreadyExistsException.
     */
    public void register(Acc acc, byte[] dbKey) throws AlreadyExistsException {
        if (PathRuleUtil.getHome(acc).exists()) {
            throw new AlreadyExistsException("file/" + acc.value + " already exists!");
        }
        TmpDebugUtil.debug("创建DbManager ->register!");
        SqlManager sm = GlobalDi.newSqlDb(acc.value, dbKey);
        try {
            sm.createUser();
            ALib.log().warn("注册后创建数据库正常!");
            PrefUtil.addAcc(acc, dbKey);
            ALib.log().warn("注册创建用户后配置pref正常!");
        }catch (IllegalStateException e){
            throw new AlreadyExistsException(e.getMessage());
        }finally {
            CommUtil.close(sm);
        }
    }

    public void login(Acc acc, Pwd pwd) throws NotExistException {
        // The legacy step gets the raw Pwd before it is turned into a database key.
        LegacyAccUtil.updatePwdLogin24300(acc.value, pwd);
        byte[] dbKey = BizCipherUtil.encodePwdToDbKey(pwd);
        login(acc, dbKey);
    }

    /**
     * The key is checked by asking isValidUser. On failure, _userExist chooses between a
     * wrong-password message and an unknown-user message. On success, a second database handle is
     * opened for the new session.
     */
    public void login(Acc acc, byte[] dbKey) throws NotExistException {
        String uname = acc.value;
        LegacyAccUtil.update(uname, dbKey);

        TmpDebugUtil.debug("创建DbManager ->login!");
        SqlManager sqlManager = GlobalDi.newSqlDb(uname, dbKey);
        try{
            if (!sqlManager.isValidUser()){
                if(DbManager._userExist(uname)){
                    throw new NotExistException("用户名或密码错误!");
                }else{
                    throw new NotExistException("用户["+uname+"]不存在!");
                }
            }
        }finally {
            CommUtil.close(sqlManager);
        }

        if (!acc.equals(PrefUtil.getAcc())){
            PrefUtil.addAcc(acc, dbKey);
        }

        SessionManager sessManager = GlobalDi.sessManager(mActivity);
        MySession sess = new MySession(acc);
        sess.init(GlobalDi.newSqlDb(uname, dbKey));

        // The value -1 is passed when remember-me is on. Otherwise the per-account timeout in
        // seconds is used.
        int timeoutsecs = sess.accPref().isRememberMeEnabled()?-1:sess.accPref().getSessTimeoutSec();
        sessManager.startSession(sess, timeoutsecs);
    }

    public void logout(){
        GlobalDi.sessManager(mActivity).stopSession();
    }

    /**
     * The new name is checked against existing home directories and, for DbManager, against
     * existing database users before anything changes. Then the database, AccPref and PrefUtil are
     * renamed and the session is stopped. The home directory moves last, and a failed move throws
     * IllegalStateException.
     */
    public void renameUser(Activity cxt, String newUname) throws SessionTimeoutExeption, AlreadyExistsException {
        Acc newAcc = new Acc(newUname);
        File newHomeDir = PathRuleUtil.getHome(newAcc);
        if(newHomeDir.exists()){
            ALib.log().error("用户files目录已存在:"+newUname);
            throw new AlreadyExistsException("用户已存在:"+newUname);
        }

        SessionManager sessionManager = GlobalDi.sessManager(cxt);
        MySession session = (MySession) sessionManager.getSession();
        SqlManager sqlDb = session.sqlManager();

        if(sqlDb instanceof DbManager
                && DbManager._userExist(newUname)){
            throw new AlreadyExistsException("用户已存在:"+newUname);
        }
        sqlDb.updateUserAcc(newUname);//同步库中名字
        Acc oldAcc = session.getAcc();
        session.accPref().renameAcc(newAcc);//同步pref名字
        PrefUtil.renameAcc(oldAcc, newAcc);

        sessionManager.stopSession();

        File oldHomeDir = PathRuleUtil.getHome(oldAcc);
        if(oldHomeDir.exists()){
            if(!oldHomeDir.renameTo(newHomeDir)){
                throw new IllegalStateException("无法重命名home目录");
            }
        }
    }

    @Deprecated
    public void restartSession(Activity cxt, Acc acc){
        AccPref accPref = new AccPref(acc);
        byte[] token = accPref.getToken();
        TmpDebugUtil.debug("new token:"+token);
        byte[] dbKey = BizCipherUtil.decodeKeyFromToken(token);
        TmpDebugUtil.debug("key from token, length:{}", dbKey.length);
        final MySession session = new MySession(acc);
        TmpDebugUtil.debug("创建DbManager ->restart sess!");
        session.init(GlobalDi.newSqlDb(acc.value, dbKey));

        SessionManager sessionManager = GlobalDi.sessManager(cxt);
        sessionManager.restartSession(session);
    }

    /**
     * The database is rekeyed before AccPref. If reKey throws, the prefs are not changed.
     */
    public void resetKey(Acc acc, byte[] oldDbKey, byte[] newDbKey, Pwd newPwd){
        TmpDebugUtil.debug("创建DbManager ->restart resetkey!");
        SqlManager sqlDb = GlobalDi.newSqlDb(acc.value, oldDbKey);
        try {
            sqlDb.reKey(newDbKey);
        } finally {
            CommUtil.close(sqlDb);
        }

        AccPref accPref = new AccPref(acc);
        accPref.reKey(oldDbKey, newDbKey, newPwd);
    }

    /**
     * The session is stopped before the rekey. A new session on the key derived from the text
     * password replaces it through restartSession.
     */
    public void reKey(byte[] oldDbKey, String newPwdText) throws SessionTimeoutExeption {
        SessionManager sessionManager = GlobalDi.sessManager(mActivity);
        MySession session = (MySession) sessionManager.getSession();
        Acc accUse = session.getAcc();
        sessionManager.stopSession();

        Pwd newPwd = new Pwd(Pwd.PwdType.TXT, newPwdText);
        byte[] newDbKey = BizCipherUtil.encodePwdToDbKey(newPwd);
        resetKey(accUse, oldDbKey, newDbKey, newPwd);

        if(ALib.isDebug()){//只是调试的时候用的敏感信息
            MockManager mockManager = GlobalDi.mockManager();
            if(mockManager !=  null)
            {
                mockManager.addAccToDebugPref(accUse.value, newPwd.value);
            }
        }

        MySession newSess = new MySession(accUse);
        TmpDebugUtil.debug("创建DbManager ->restart rekey!");
        newSess.init(GlobalDi.newSqlDb(accUse.value, newDbKey));
        sessionManager.restartSession(newSess);
    }

    /**
     * The database user and prefs are cleared while the session still gives access to them. Then
     * the session stops, the account leaves PrefUtil and the home directory is deleted. A failed
     * delete throws only in debug builds.
     */
    public void deleteUser() throws SessionTimeoutExeption {
        SessionManager sessionManager = GlobalDi.sessManager(mActivity);
        MySession session = (MySession) sessionManager.getSession();
        Acc removeAcc = session.getAcc();

        SqlManager sqlDb = session.sqlManager();
        sqlDb.deleteUser();

        AccPref accPref = session.accPref();
        accPref.clear();

        GlobalDi.sessManager(mActivity).stopSession();
        PrefUtil.removeAcc(removeAcc);

        File homeDir = PathRuleUtil.getHome(removeAcc);
        if (homeDir.exists()) {
            boolean deleteFileSuccess = FileUtil.delete(homeDir);
            if (!deleteFileSuccess && ALib.isDebug()) {
                throw new ShouldNotRunHereException("删除个人文件夹失败!");
            }
        }
    }

}
