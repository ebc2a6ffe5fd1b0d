/*
 * Moves an account's passwords from the version 1 database into the version 2 database. doUpdate
 * is the entry point. doUpdateDbFromV1 checks that the old file exists and that the V2 file does
 * not, then validates the old credentials. It then adds a group, imports the passwords, removes
 * the old user, and deletes the old file once no users remain. Every failure reaches the caller
 * wrapped in ShouldNotRunHereException.
 */
package com.peldefen.keybox.utils.legacy;

import com.peldefen.keybox.db.v1.SqlRepository;
import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.exceptions.NotExistException;
import com.peldefen.keybox.intfs.SqlManager;
import com.peldefen.keybox.lib.DevFlagConfig;
import com.peldefen.keybox.lib.GlobalDi;
import com.peldefen.keybox.lib.managers.SqlRepositoryWraper;
import com.peldefen.keybox.lib.util.DeviceKeyUtil;
import com.peldefen.keybox.utils.LegacyGroupTypeUtil;

import java.io.File;

import me.jzn.alib.utils.AndrPathUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.func.session.SessionTimeoutExeption;

/**
 * 曾经的AccDB升级全都在这里。
 */
class LegacyAccDbUtil {

    public static void doUpdate(String accName, byte[] dbKey) {
        // With the development flag for V1 set, nothing is migrated.
        if (DevFlagConfig.DEV_USE_DB_V1){
            return;
        }
        try {
            doUpdateDbFromV1(accName, dbKey);
        } catch (Throwable e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    //----------------------------------------------------------------------------------------------
    //  DbVersion 1

    private static final String buildDbNameV1() {
        return SqlRepository.getDbName();
    }

    /**
     * 把版本1数据库的密码迁移到DbManager。
     */
    private static void doUpdateDbFromV1(String accName, byte[] dbKey)
            throws NotExistException, SessionTimeoutExeption {
        File dbFile = AndrPathUtil.getDbFile(buildDbNameV1());
        if (!dbFile.exists()) {
            return;
        }
        // The manager is only used further when it is a DbManager whose file does not yet exist;
        // each early return closes it first.
        SqlManager sqlManager = GlobalDi.newSqlDb(accName, dbKey);
        boolean isDbV2 = sqlManager instanceof DbManager;
        if (isDbV2) {
            if (AndrPathUtil.getDbFile(((DbManager)sqlManager).getDbName()).exists()){
                //版本2已经存在了，不需要再做升级
                CommUtil.close(sqlManager);
                return;
            }
        } else {
            //非DbV2不需要升级
            CommUtil.close(sqlManager);
            return;
        }

        SqlRepository sqlRepository = new SqlRepositoryWraper(DeviceKeyUtil.getDeviceKey(), accName, dbKey);
        // Both handles are closed before throwing, so neither database is left open.
        if (!sqlRepository.isValidUser()){
            CommUtil.close(sqlRepository);
            CommUtil.close(sqlManager);
            throw new NotExistException("旧数据库用户名或者密码错误");
        }

        //重建数据库为DbV2
        if (isDbV2) {
            // isDbV2 is always true here because the other branch has already returned; group 1 is
            // added before the passwords are imported.
            sqlManager.addGroup(LegacyGroupTypeUtil.getGroupById(1));
        }
        sqlManager.importPasswords(sqlRepository.exportPasswords());//密码复制过去
        CommUtil.close(sqlManager);

        // The old database can hold several users, so only this account's record is removed first.
        // The file and its journal are deleted only when the remaining count is zero.
        sqlRepository.deleteUser();//删除旧版用户信息
        int rtnCnt = sqlRepository.getUserCnt();//剩余的用户数
        CommUtil.close(sqlRepository);
        if (rtnCnt == 0) {//没有用户了，删除旧版数据库
            dbFile.delete();
            File journal = new File(dbFile.getAbsolutePath() + "-journal");
            if (journal.exists()) {
                journal.delete();
            }
        }
    }
}
