/*
 * Shared DAO helpers: column lists, writing a password with its child rows, reading an account,
 * grouping passwords and re-keying a table. Writes build ContentValues and pass them with the key
 * to DataBaseCipherWrapper.insert. savePwd inserts the parent row first so its new row id can be
 * set on each QA, sub-password and third-party row. updateKeyWithoutTXN reads rowid plus the
 * chosen columns, decodes each non-null value with the old key, encodes it with the new key and
 * writes each row back.
 */
package com.peldefen.keybox.lib.repo.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import me.jzn.core.beans.Acc;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.lib.repo.db.inner.DataBaseCipherWrapper;
import com.peldefen.keybox.lib.repo.db.inner.util.AuxDbCipherUtil;
import com.peldefen.keybox.lib.repo.db.inner.util.DbCipherUtil;
import com.peldefen.keybox.lib.util.KUtil;
import com.peldefen.keybox.utils.SqlUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.xqs.core.utils.CommUtil;
import me.xqs.framework.db.FrmDbUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class AuxDaoUtil {
    static final String PASS_STR_COL[] = new String[]{
            "name"
            , "logo"
            , "account"
            , "password"
            , "ptn_pwd"
            , "fp_pwd"
            , "remark"
    };

    static final String PASS_SHORT_COL[] = new String[]{
            "rowid","group_id","name"
            , "logo", "account", "remark"
    };

    static final String PASS_LEFT_COL[] = new String[]{
            "password", "ptn_pwd", "fp_pwd"
            , "is_favorite", "create_time", "modify_time"
    };

    /**
     * Static fields initialise in declaration order, so this must stay below PASS_SHORT_COL and
     * PASS_LEFT_COL, or getFullCol would read null arrays. The result is the short columns
     * followed by the remaining ones, with rowid first.
     */
    static final String PASS_FULL_COL[] = getFullCol();
    private static final String[] getFullCol(){
        String ret[] = new String[PASS_SHORT_COL.length + PASS_LEFT_COL.length];

        System.arraycopy(PASS_SHORT_COL,0,ret,0,PASS_SHORT_COL.length);
        System.arraycopy(PASS_LEFT_COL,0,ret,PASS_SHORT_COL.length,PASS_LEFT_COL.length);

        return ret;
    }

    static final String QA_STR_COL[] = new String[]{
            "question", "answer"
    };

    static final String SP_STR_COL[] = new String[]{
            "name", "password"
    };

    static final String TPP_STR_COL[] = new String[]{
            "logo","account","password"
    };




    static Acc getAcc(DataBaseCipherWrapper dbWrapper,int uid, byte[] dbkey) {
        // The account is looked up by rowid; the method returns null when no user row matches.
        Cursor cursor = dbWrapper.query(String.format("SELECT %s FROM %s WHERE %s=?"
                , "account"
                , "user"
                , "rowid"), "" + uid);

        try {
            if (cursor.moveToNext())
                return Acc.fromString(AuxDbCipherUtil.decodeFromDb(cursor, "account", dbkey, String.class));
        } finally {
            CommUtil.close(cursor);
        }

        return null;
    }


    /**
     * Groups are formed by runs, not by key: a new group starts whenever groupId differs from the
     * previous password's, so the input must already be ordered by group. For group ids 1,1,2,1
     * this yields three groups: 1 with two items, then 2, then 1 again.
     */
    static List<PasswordGroup> sortPassToPassgroup(List<Password> passwords) {
        List<PasswordGroup> passwordGroups = new ArrayList<>();

        //passgoup
        PasswordGroup passwordGroup = null;
        for (Password p : passwords) {
            if (passwordGroup == null || passwordGroup.id != p.groupId) {
                passwordGroup = KUtil.getGroup(p.groupId);
                // A fresh list is assigned before any password is added, so each run's group
                // starts empty.
                passwordGroup.passwords = new ArrayList<>();
                passwordGroups.add(passwordGroup);
            }
            passwordGroup.passwords.add(p);
        }
        return passwordGroups;
    }

    /**
     * Enum fields are stored by name and null stays null; uid and the timestamps are left to the
     * caller.
     */
    static void putPwd2Cv(ContentValues cv, Password password) {
        cv.put("group_id",password.groupId);
        cv.put("name", password.name);
        cv.put("logo", password.logo == null ? null : password.logo.name());
        cv.put("account", password.account);
        cv.put("password", password.password);
        cv.put("ptn_pwd", password.ptnPassword);
        cv.put("fp_pwd", password.fpPassword == null ? null : password.fpPassword.name());
        cv.put("is_favorite", password.favorite);
        cv.put("remark", password.remark);
    }

    static int savePwd(DataBaseCipherWrapper dbDao,byte[] dbKey, int uid,@NonNull Password password) {
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        putPwd2Cv(cv,password);
        // Creation and modification share one timestamp, so a new record reads as never modified.
        long lTime = SqlUtil.fromDate(new Date());
        cv.put("create_time", lTime);
        cv.put("modify_time", lTime);

        long pid = dbDao.insert(dbKey,"pwd", cv);

        // The insert id is narrowed to int and written back to the password, and the child inserts
        // below use it as pwd_id.
        password.id = (int)pid;

        //qa
        saveQa(dbDao,dbKey,password.id,password.qas,cv);
        //subpass
        saveSubPass(dbDao,dbKey,password.id,password.subPasswords,cv);
        //thirdpass
        saveThirdPass(dbDao,dbKey,password.id,password.thirdPartPassword,cv);

        return password.id;
    }

    /**
     * The caller's ContentValues is cleared before each row so no parent-row columns leak into a
     * child insert; a null or empty array inserts nothing.
     */
    static void saveQa(DataBaseCipherWrapper dbDao,byte[] dbKey, int pid, PasswordQA qas[],ContentValues cv) {
        if (qas != null && qas.length > 0) {
            for (PasswordQA qa : qas) {
                cv.clear();
                cv.put("pwd_id", pid);
                cv.put("question", qa.question);
                cv.put("answer", qa.answer);
                dbDao.insert(dbKey,"qa", cv);
            }
        }
    }

    static void saveSubPass(DataBaseCipherWrapper dbDao,byte[] dbKey, int pid, SubPassword subPasswords[],ContentValues cv) {
        if (subPasswords != null && subPasswords.length > 0) {
            for (SubPassword sp : subPasswords) {
                cv.clear();
                cv.put("pwd_id", pid);
                cv.put("name", sp.name);
                cv.put("password", sp.password);
                dbDao.insert(dbKey,"sub_pwd", cv);
            }
        }
    }

    /**
     * At most one third-party row is written per password; a null entry skips the insert.
     */
    static void saveThirdPass(DataBaseCipherWrapper dbDao,byte[] dbKey, int pid,ThirdPartPassword tpp,ContentValues cv) {
        if (tpp != null) {
            cv.clear();
            cv.put("pwd_id", pid);
            cv.put("logo", tpp.logo == null ? null : tpp.logo.name());
            cv.put("link_id", tpp.linkId);
            cv.put("account", tpp.account);
            cv.put("password", tpp.password);
            dbDao.insert(dbKey,"thirdpard", cv);
        }
    }




    static List<Integer> getAllPidBytUid(@NonNull DataBaseCipherWrapper dbWrapper, int uid){
        Cursor cursor = dbWrapper.query(String.format("SELECT %s FROM %s WHERE %s =?"
                , "rowid","pwd","uid"),uid+"");
        List<Integer> pids = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                pids.add(cursor.getInt(0));
            }

        }finally {
            CommUtil.close(cursor);
        }

        return pids;
    }

    /**
     * 非事务操作
     *
     * 完成功能：
     *  将where中的记录以oldpass为key为解密，newpass为key加密
     */
    static void updateKeyWithoutTXN(@NonNull DataBaseCipherWrapper cipherDbDao, @NonNull byte[] oldpass,@NonNull byte[] newpass
            ,@NonNull String tablename,@NonNull String whereCols[], @NonNull String where){
        //首先查找该表下指定字段的id和值
        String selectCols[] = new String[1+ whereCols.length];
        // rowid sits at index 0, which is why the copy loop below starts at 1.
        selectCols[0] = "rowid";
        System.arraycopy(whereCols,0,selectCols,1,whereCols.length);
        Cursor cursor;
        // This is a case-sensitive substring test on the whole clause. A match sends both the
        // select and the where clause through createSqlForCipher and runs them raw; otherwise the
        // plain query path is used.
        if(where.contains("IN")){
            cursor = cipherDbDao.rawQuery(AuxDbCipherUtil.createSqlForCipher(FrmDbUtil.selectSql(selectCols,tablename)
                    , AuxDbCipherUtil.SQL_OP.SELECT)+" WHERE "
                    + AuxDbCipherUtil.createSqlForCipher(where, AuxDbCipherUtil.SQL_OP.WHERE)
            );
        }else{
            cursor = cipherDbDao.query(FrmDbUtil.selectSql(selectCols,tablename)+" WHERE "+where);
        }

        try{
            ContentValues cv = new ContentValues();
            // rawUpdate is addressed by the hashed table name, computed once for all rows.
            String tableHash = DbCipherUtil.hashForDb(tablename);
            while (cursor.moveToNext()){
                long id = cursor.getLong(0);
                int colCount = cursor.getColumnCount();

                // The values are cleared for each row so one row's values never carry into the
                // next update.
                cv.clear();
                String colVal;
                String colName;
                for(int i=1;i<colCount;++i) {
                    colVal = cursor.getString(i);
                    // Null columns are skipped and stay null instead of being encoded.
                    if(colVal != null) {
                        colName = cursor.getColumnName(i);
                        cv.put(colName, DbCipherUtil.encodeValueToDb(newpass, DbCipherUtil.decodeValueFromDb(oldpass, colVal)));
                    }
                }
                // Each row is written on its own, so a failure midway leaves earlier rows under
                // the new key and later rows under the old key, unless the caller wraps this in a
                // transaction.
                cipherDbDao.rawUpdate(tableHash,cv,"rowid="+id);
            }
        }finally {
            cursor.close();
        }
    }

}
