/*
 * Static helpers behind PasswordDao: column lists, grouping a flat password list, writing a
 * password with its qa, sub_pwd and thirdpard child rows, listing a user's password ids, and
 * re-encoding text columns under a new key. None of them opens a transaction, so callers wrap
 * multi-step writes themselves. savePwd inserts the parent row first and uses its generated rowid
 * as pwd_id for every child row. The child helpers share one ContentValues and clear it before
 * each row.
 */
package com.peldefen.keybox.db.v1.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.peldefen.keybox.db.v1.beans.DbPassword;
import com.peldefen.keybox.db.v1.beans.DbPasswordGroup;
import com.peldefen.keybox.db.v1.beans.DbPasswordQA;
import com.peldefen.keybox.db.v1.beans.DbSubPassword;
import com.peldefen.keybox.db.v1.beans.DbThirdPartPassword;
import com.peldefen.keybox.db.v1.inner.DataBaseCipherWrapper;
import com.peldefen.keybox.db.v1.inner.util.AuxDbCipherUtil;
import com.peldefen.keybox.db.v1.inner.util.DbCipherUtil;
import com.peldefen.keybox.db.v1.misc.FrmDbUtil;
import com.peldefen.keybox.db.v1.misc.SqlUtil;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jzn.core.beans.Acc;
import me.jzn.core.utils.CommUtil;

/**
 * 辅助类
 */
final class AuxDaoUtil {
    static final String[] PASS_STR_COL = {"name", "logo", "account", "password", "ptn_pwd", "fp_pwd", "remark"};//可以加密的文本字段
    static final String[] PASS_SHORT_COL = {"rowid", "group_id", "name", "logo", "account", "remark"}; //列表可见的字段
    static final String[] PASS_LEFT_COL = {"password", "ptn_pwd", "fp_pwd", "is_favorite", "create_time", "modify_time"}; //剩余可见的字段
    /**
     * Static fields initialise in textual order, so this must stay below the two arrays it joins,
     * or getFullCol would read null; the result is twelve columns, starting rowid, group_id, name
     * and ending create_time, modify_time.
     */
    static final String[] PASS_FULL_COL = getFullCol();
    static final String[] QA_STR_COL = {"question", "answer"}; //可以加密的文本字段
    static final String[] SP_STR_COL = {"name", "password"}; //可以加密的文本字段
    static final String[] TPP_STR_COL = {"logo", "account", "password"}; //可以加密的文本字段

    /**
     * Copies PASS_SHORT_COL to the front of a new array and PASS_LEFT_COL right after it.
     */
    private static final String[] getFullCol() {
        String[] left = new String[PASS_SHORT_COL.length + PASS_LEFT_COL.length];
        System.arraycopy(PASS_SHORT_COL, 0, left, 0, PASS_SHORT_COL.length);
        System.arraycopy(PASS_LEFT_COL, 0, left, PASS_SHORT_COL.length, PASS_LEFT_COL.length);
        return left;
    }

    /**
     * 通过uid获取account@auth的字符串
     */
    static Acc getAcc(DataBaseCipherWrapper db, int uid, byte[] key) {
        // Finds the user row by rowid, decodes its account column with key and parses it with
        // Acc.fromString; no matching row gives null, and the cursor is closed on both paths.
        String sql = String.format("SELECT %s FROM %s WHERE %s=?", "account",
                "user", "rowid");
        Cursor cursor = db.query(sql, Integer.toString(uid));
        try {
            if (cursor.moveToNext()) {
                String str = AuxDbCipherUtil.decodeFromDb(cursor, "account", key, String.class);
                return Acc.fromString(str);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Needs input already ordered by group_id: a new group starts whenever groupId differs from
     * the previous password's, so ids 1,1,2 give group 1 with two passwords and group 2 with one,
     * while 1,2,1 would give three groups with group 1 twice. An empty list gives an empty result.
     */
    static List<DbPasswordGroup> sortPassToPassgroup(List<DbPassword> ps) {
        List<DbPasswordGroup> ret = new ArrayList<>();
        DbPasswordGroup g = null;
        for (DbPassword pass : ps) {
            if (g == null || g.id != pass.groupId) {
                g = getGroup(pass.groupId);
                // getGroup leaves passwords null, so the list is created before the first add.
                g.passwords = new ArrayList<>();
                ret.add(g);
            }
            g.passwords.add(pass);
        }
        return ret;
    }

    /**
     * Puts only the editable pwd columns; uid, rowid, create_time and modify_time are left to the
     * caller, which lets updatePassword reuse this without changing uid or create_time.
     */
    static void putPwd2Cv(ContentValues cv, DbPassword p) {
        cv.put("group_id", p.groupId);
        cv.put("name", p.name);
        cv.put("logo", p.logo == null ? null : p.logo);
        cv.put("account", p.account);
        cv.put("password", p.password);
        cv.put("ptn_pwd", p.ptnPassword);
        cv.put("fp_pwd", p.fpPassword == null ? null : p.fpPassword);
        cv.put("is_favorite", p.favorite);
        cv.put("remark", p.remark);
    }

    /**
     * 保存到数据库，各关联字段也一并保存
     *
     * @param key
     * @param g   pwdId会赋值给g
     */
    static int savePwd(DataBaseCipherWrapper db, byte[] key, int uid, DbPassword g) {
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        putPwd2Cv(cv, g);
        // One timestamp feeds both columns, so a new row has equal create and modify times.
        long now = SqlUtil.fromDate(new Date());
        cv.put("create_time", now);
        cv.put("modify_time", now);
        // The parent goes in first because each child row needs this rowid as pwd_id; it is also
        // written back into g.id, so a caller needing the old id must read it beforehand.
        g.id = (int) db.insert(key, "pwd", cv);
        // Null or empty child arrays and a null third-party entry add no rows.
        saveQa(db, key, g.id, g.qas, cv);
        saveSubPass(db, key, g.id, g.subPasswords, cv);
        saveThirdPass(db, key, g.id, g.thirdPartPassword, cv);
        return g.id;
    }

    static void saveQa(DataBaseCipherWrapper db, byte[] key, int pwdId, DbPasswordQA[] qas,
                       ContentValues cv) {
        if (qas != null && qas.length > 0) {
            for (DbPasswordQA qa : qas) {
                cv.clear();
                cv.put("pwd_id", pwdId);
                cv.put("question", qa.question);
                cv.put("answer", qa.answer);
                db.insert(key, "qa", cv);
            }
        }
    }

    static void saveSubPass(DataBaseCipherWrapper db, byte[] key, int pwdId,
                            DbSubPassword[] subPs, ContentValues cv) {
        if (subPs != null && subPs.length > 0) {
            for (DbSubPassword sub : subPs) {
                cv.clear();
                cv.put("pwd_id", pwdId);
                cv.put("name", sub.name);
                cv.put("password", sub.password);
                db.insert(key, "sub_pwd", cv);
            }
        }
    }

    /**
     * Writes at most one row; a null linkId is stored as null link_id.
     */
    static void saveThirdPass(DataBaseCipherWrapper db, byte[] key, int pwdId, DbThirdPartPassword third,
                              ContentValues cv) {
        if (third != null) {
            cv.clear();
            cv.put("pwd_id", pwdId);
            cv.put("logo", third.logo == null ? null : third.logo);
            cv.put("link_id", third.linkId);
            cv.put("account", third.account);
            cv.put("password", third.password);
            db.insert(key, "thirdpard", cv);
        }
    }

    /**
     * 通过uid获取所有的pid
     */
    static List<Integer> getAllPidBytUid(DataBaseCipherWrapper db, int uid) {
        // Returns every pwd rowid owned by uid, or an empty list for an unknown uid;
        // deleteAllByUid and updateKey reach child rows through these ids.
        String sql = String.format("SELECT %s FROM %s WHERE %s =?", "rowid", "pwd", "uid");
        Cursor cursor = db.query(sql, uid + "");
        List<Integer> ret = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                ret.add(cursor.getInt(0));
            }
        } finally {
            CommUtil.close(new Closeable[]{cursor});
        }
        return ret;
    }

    /**
     * 用newKey重新加密table中的columns字段，不开启事务
     */
    static void updateKeyWithoutTXN(DataBaseCipherWrapper db, byte[] key, byte[] newKey, String table,
                                    String[] columns, String where) {
        // rowid goes first so each row can be written back by id; the loop below reads text
        // columns from index 1.
        String[] columns2 = new String[columns.length + 1];
        columns2[0] = "rowid";
        System.arraycopy(columns, 0, columns2, 1, columns.length);
        Cursor cursor;
        // A where containing IN, such as pwd_id IN (3,7), is run through createSqlForCipher for
        // both select and where and goes to rawQuery; a plain one such as uid=5 goes to query
        // unchanged.
        if (where.contains("IN")) {
            String sql = AuxDbCipherUtil.createSqlForCipher(FrmDbUtil.selectSql(columns2, table),
                    AuxDbCipherUtil.SQL_OP.SELECT);
            sql += " WHERE " + AuxDbCipherUtil.createSqlForCipher(where, AuxDbCipherUtil.SQL_OP.WHERE);
            cursor = db.rawQuery(sql);
        } else {
            String sql = FrmDbUtil.selectSql(columns2, table);
            sql += " WHERE " + where;
            cursor = db.query(sql);
        }
        try {
            ContentValues cv = new ContentValues();
            // Hashed only after the select is built, because rawUpdate is given the hashed name.
            table = DbCipherUtil.hashForDb(table);
            while (cursor.moveToNext()) {
                long rowid = cursor.getLong(0);
                int ccount = cursor.getColumnCount();
                cv.clear();
                //先解码再编码
                for (int i = 1; i < ccount; i++) {
                    String v = cursor.getString(i);
                    if (v == null) continue;
                    // Decoded with the old key and re-encoded with newKey; null values are skipped
                    // and never put into cv.
                    v = DbCipherUtil.decodeValueFromDb(key, v);
                    v = DbCipherUtil.encodeValueToDb(newKey, v);
                    cv.put(cursor.getColumnName(i), v);
                }
                db.rawUpdate(table, cv, "rowid=" + rowid);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The passwords list is left null for the caller to fill.
     */
    public static final DbPasswordGroup getGroup(int id) {
        DbPasswordGroup g = new DbPasswordGroup();
        g.id = id;
        return g;
    }

}
