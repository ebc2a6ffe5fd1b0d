/*
 * Turns the current row of a cursor into bean objects. Each field is filled by
 * AuxDbCipherUtil.decodeFromDb using the plain column name from DbInfo, which hashes the name and
 * decrypts the value where it is stored encrypted. The cursor must already sit on a row and hold
 * the hashed columns, and dbKey must be the key the row was written with. A column missing from
 * the cursor leaves the field with whatever decodeFromDb returns for it.
 */
package com.peldefen.keybox.lib.repo.db.inner.util;

import android.database.Cursor;
import android.support.annotation.RestrictTo;

import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.beans.enums.Logo;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordQA;
import com.peldefen.keybox.beans.SubPassword;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.lib.repo.db.inner.DbInfo;

import java.util.Date;

/**
 * db转beans
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DbConvertUtil {
    /**
     * With isAllField false, only id, group, name, logo, account and remark are read, and the
     * other fields keep the bean's defaults. uid is never read.
     */
    public static final Password cursor2Password(Cursor cursor, byte[] dbKey, boolean isAllField) {
        Password entry = new Password();
        // Reads the unhashed "rowid" column, which SQLite does not include in "SELECT *", so the
        // query must name it.
        entry.id = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.ROW_ID, dbKey, int.class);
        entry.groupId = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_GROUP_ID, dbKey, int.class);
        entry.name = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_NAME, dbKey, String.class);
        // The logo column holds the encrypted name of a Logo constant.
        entry.logo = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_LOGO, dbKey, Logo.class);
        entry.account = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_ACCOUNT, dbKey, String.class);
        entry.remark = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_REMARK, dbKey, String.class);

        if (isAllField) {
            entry.password = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_PASSWORD, dbKey, String.class);
            entry.ptnPassword = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_PTN_PWD, dbKey, String.class);
            // The fp_pwd column holds the encrypted name of an FpType constant, not password text.
            entry.fpPassword = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_FP_PWD, dbKey, FpType.class);
            // Stored plain through encodeContentValues' Boolean branch, so nothing is decrypted
            // here.
            entry.favorite = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_IS_FAVORITE, dbKey, boolean.class);
            entry.createTime = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_CREATE_TIME, dbKey, Date.class);
            entry.modifyTime = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.PwdTable.COL_MOFIFY_TIME, dbKey, Date.class);
        }
        return entry;
    }

    /**
     * Only the question and answer columns are read; the pwd_id link is not copied into the bean.
     */
    public static final PasswordQA cursor2QA(Cursor cursor, byte[] dbKey) {
        PasswordQA entry = new PasswordQA();
        entry.question = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.QATable.COL_QUESTION, dbKey, String.class);
        entry.answer = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.QATable.COL_ANSWER, dbKey, String.class);
        return entry;
    }

    public static final SubPassword cursor2SubPassword(Cursor cursor, byte[] dbKey) {
        SubPassword entry = new SubPassword();
        entry.name = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.SubPwdTable.COL_NAME, dbKey, String.class);
        entry.password = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.SubPwdTable.COL_PASSWORD, dbKey, String.class);
        return entry;
    }

    public static final ThirdPartPassword cursor2ThirdpartPassword(Cursor cursor, byte[] dbKey) {
        ThirdPartPassword entry = new ThirdPartPassword();
        entry.logo = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.ThirdpartTable.COL_LOGO, dbKey, Logo.class);
        // Uses the boxed Integer reader, unlike the int.class reads in cursor2Password.
        entry.linkId = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.ThirdpartTable.COL_LINK_ID, dbKey, Integer.class);
        entry.account = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.ThirdpartTable.COL_ACCOUNT, dbKey, String.class);
        entry.password = AuxDbCipherUtil.decodeFromDb(cursor, DbInfo.ThirdpartTable.COL_PASSWORD, dbKey, String.class);

        return entry;
    }
}
