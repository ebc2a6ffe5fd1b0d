/*
 * Binds entity fields to the placeholders of one of four Room delete or update statements. The
 * kind chosen at construction picks both the SQL returned by createQuery and the matching branch
 * of bind. Room's EntityDeletionOrUpdateAdapter compiles the createQuery SQL and then calls bind
 * for each entity before running it, so the two switches must stay in step: every placeholder in
 * the chosen SQL needs a bind at the same 1-based position. The update forms bind the id twice,
 * once as a SET value and once for the WHERE clause, so a row is rewritten in place under its own
 * id.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.convert.AppUtils;

import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.beans.DbPwd;

/**
 * One instance serves one statement, and kind is final, so the SQL the base class compiles always
 * agrees with the branch bind takes.
 */
public final class EntityWriter extends EntityDeletionOrUpdateAdapter {

    // 0: delete autofill_from, 1: update autofill_from, 2: delete pwd, otherwise: update pwd
    public final int kind;
    /**
     * Any int is accepted, and every value other than 0, 1 and 2 falls to the pwd update, so 3 and
     * -1 both select it.
     */
    public EntityWriter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * The object must be the entity type the kind names: DbAutofillFrom for 0 and 1, DbPwd
     * otherwise. A mismatch throws ClassCastException at the cast. Each nullable field is checked
     * first so that a null value binds SQL NULL rather than reaching bindString or bindLong.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        switch (this.kind) {
            case 0: {
                // Only the key is bound here, because this delete has a single placeholder, the
                // _id in its WHERE clause.
                DbAutofillFrom dbAutofillFrom = (DbAutofillFrom) object;
                Integer id = dbAutofillFrom.id;
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    // The Integer id widens to long, so id 42 binds 42L. A null id binds NULL, and
                    // since NULL equals nothing in SQL, WHERE _id = NULL deletes no row.
                    supportSQLiteStatement.bindLong(1, id.intValue());
                }
                return;
            }
            case 1: {
                DbAutofillFrom dbAutofillFrom = (DbAutofillFrom) object;
                // Positions 1 to 7 follow the SET list in createQuery in order: _id, platform,
                // label, pkg_id, sign_hash, web_scheme, web_domain.
                Integer id = dbAutofillFrom.id;
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, id.intValue());
                }
                String platform = dbAutofillFrom.platform;
                if (platform == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, platform);
                }
                String label = dbAutofillFrom.label;
                if (label == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, label);
                }
                String pkgId = dbAutofillFrom.pkgId;
                if (pkgId == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, pkgId);
                }
                String signHash = dbAutofillFrom.signHash;
                if (signHash == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, signHash);
                }
                String webScheme = dbAutofillFrom.webScheme;
                if (webScheme == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, webScheme);
                }
                String webDomain = dbAutofillFrom.webDomain;
                if (webDomain == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, webDomain);
                }
                // The same id fills position 8, the WHERE placeholder. For id 5, positions 1 and 8
                // both get 5, so the row with _id 5 keeps that id while its other six columns are
                // overwritten.
                Integer whereId = dbAutofillFrom.id;
                if (whereId == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, whereId.intValue());
                }
                return;
            }
            case 2: {
                DbPwd dbPwd = (DbPwd) object;
                if (dbPwd.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, dbPwd.getId().intValue());
                }
                return;
            }
            default: {
                // Reached for every kind other than 0, 1 and 2. It binds 27 values, 26 SET columns
                // plus the WHERE id, each at the position its column holds in the last createQuery
                // string.
                DbPwd dbPwd = (DbPwd) object;
                if (dbPwd.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, dbPwd.getId().intValue());
                }
                if (dbPwd.getType() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, dbPwd.getType());
                }
                // Bound with no null check, so the group id is always written as a number.
                supportSQLiteStatement.bindLong(3, dbPwd.getGroupId());
                if (dbPwd.getName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, dbPwd.getName());
                }
                if (dbPwd.getLogo() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, dbPwd.getLogo());
                }
                if (dbPwd.getAccount() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, dbPwd.getAccount());
                }
                if (dbPwd.getPassword() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, dbPwd.getPassword());
                }
                String randPassConfig = dbPwd.randPassConfig;
                if (randPassConfig == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, randPassConfig);
                }
                if (dbPwd.getPassTips() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, dbPwd.getPassTips());
                }
                if (dbPwd.getBindPhone() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, dbPwd.getBindPhone());
                }
                if (dbPwd.getBindEmail() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, dbPwd.getBindEmail());
                }
                if (dbPwd.getBindIdCard() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, dbPwd.getBindIdCard());
                }
                if (dbPwd.getUrl() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, dbPwd.getUrl());
                }
                if (dbPwd.getAndroidPkg() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, dbPwd.getAndroidPkg());
                }
                if (dbPwd.getPtnPwd() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, dbPwd.getPtnPwd());
                }
                if (dbPwd.getFpPwd() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, dbPwd.getFpPwd());
                }
                if (dbPwd.getMnemonics() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, dbPwd.getMnemonics());
                }
                if (dbPwd.getPrivateKey() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, dbPwd.getPrivateKey());
                }
                if (dbPwd.getImgs() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, dbPwd.getImgs());
                }
                if (dbPwd.getFiles() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, dbPwd.getFiles());
                }
                // The boolean is stored as an integer, true as 1 and false as 0.
                supportSQLiteStatement.bindLong(21, dbPwd.isFavorite() ? 1L : 0L);
                if (dbPwd.getRemark() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, dbPwd.getRemark());
                }
                if (dbPwd.getRefCnt() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindLong(23, dbPwd.getRefCnt().intValue());
                }
                // The three dates go through AppUtils.dateToMillis and whatever Long it returns is
                // bound; when it returns null the column gets NULL.
                Long expireTime = AppUtils.dateToMillis(dbPwd.getExpireTime());
                if (expireTime == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindLong(24, expireTime.longValue());
                }
                Long createTime = AppUtils.dateToMillis(dbPwd.getCreateTime());
                if (createTime == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindLong(25, createTime.longValue());
                }
                Long modifyTime = AppUtils.dateToMillis(dbPwd.getModifyTime());
                if (modifyTime == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindLong(26, modifyTime.longValue());
                }
                // Position 27 repeats the id for the WHERE clause, as position 8 does in the
                // autofill update.
                if (dbPwd.getId() == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindLong(27, dbPwd.getId().intValue());
                }
                return;
            }
        }
    }

    /**
     * Room compiles this string and the resulting statement is what bind fills, so each kind here
     * must map to the same case it takes in bind.
     */
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `autofill_from` WHERE `_id` = ?";
            case 1:
                // UPDATE OR ABORT makes SQLite back out just this statement on a constraint
                // conflict, such as a new _id colliding with another row, and raise an error,
                // while earlier changes in the same transaction remain.
                return "UPDATE OR ABORT `autofill_from` SET `_id` = ?,`platform` = ?,`label` = ?,`pkg_id` = ?,`sign_hash` = ?,`web_scheme` = ?,`web_domain` = ? WHERE `_id` = ?";
            case 2:
                return "DELETE FROM `pwd` WHERE `_id` = ?";
            default:
                return "UPDATE OR ABORT `pwd` SET `_id` = ?,`type` = ?,`group_id` = ?,`name` = ?,`logo` = ?,`account` = ?,`password` = ?,`rand_pass_config` = ?,`pass_tips` = ?,`bind_phone` = ?,`bind_email` = ?,`bind_idcard` = ?,`url` = ?,`android_pkg` = ?,`ptn_pwd` = ?,`fp_pwd` = ?,`mnemonics` = ?,`private_key` = ?,`imgs` = ?,`files` = ?,`is_favorite` = ?,`remark` = ?,`ref_cnt` = ?,`expire_time` = ?,`create_time` = ?,`modify_time` = ? WHERE `_id` = ?";
        }
    }
}
