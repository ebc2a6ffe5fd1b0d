/*
 * Turns a cursor row from the pwd table into a row object. kind chooses between a two-field search
 * result and a full record built from all twelve columns. Each value is read by column name
 * through DbHelper.readColumn, with the held key and a target type. The cursor therefore has to
 * carry the columns that the chosen branch names.
 */
package app.db.query;

import android.database.Cursor;

import app.db.DbHelper;
import app.db.legacy.PwdRow;
import app.db.legacy.SubPwdRow;
import app.sql.RowMapper;

import java.util.Date;

/**
 * select出passwd 的Row行到POJO对象
 */
public final class RecordMapper implements RowMapper {
    public final byte[] key;
    public final int kind;

    public RecordMapper(byte[] key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public Object map(Cursor c) {
        // kind 0 (KIND_SEARCH) reads only name and password. Every other kind reads each of the
        // twelve names listed in PwdRowQuery.COLUMNS.
        switch (kind) {
            case KIND_SEARCH -> {
                SubPwdRow sc = new SubPwdRow();
                sc.name = DbHelper.readColumn(c, "name", key, String.class);
                sc.password = DbHelper.readColumn(c, "password", key, String.class);
                return sc;
            }
            default -> {
                PwdRow pwd = new PwdRow();
                // Non-text fields ask readColumn for int, boolean or Date. rowid becomes id, and
                // is_favorite becomes the boolean favorite.
                pwd.id = DbHelper.readColumn(c, "rowid", key, int.class);
                pwd.groupId = DbHelper.readColumn(c, "group_id", key, int.class);
                pwd.name = DbHelper.readColumn(c, "name", key, String.class);
                pwd.logo = DbHelper.readColumn(c, "logo", key, String.class);
                pwd.account = DbHelper.readColumn(c, "account", key, String.class);
                pwd.remark = DbHelper.readColumn(c, "remark", key, String.class);
                pwd.password = DbHelper.readColumn(c, "password", key, String.class);
                pwd.ptnPwd = DbHelper.readColumn(c, "ptn_pwd", key, String.class);
                pwd.fpPwd = DbHelper.readColumn(c, "fp_pwd", key, String.class);
                pwd.favorite = DbHelper.readColumn(c, "is_favorite", key, boolean.class);
                pwd.createTime = DbHelper.readColumn(c, "create_time", key, Date.class);
                pwd.modifyTime = DbHelper.readColumn(c, "modify_time", key, Date.class);
                return pwd;
            }
        }
    }

    static final int KIND_SEARCH = 0;
}
