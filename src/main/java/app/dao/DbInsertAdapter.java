/*
 * Binds entity objects to Room insert statements for the autofill, password-group and password
 * tables and for the per-password child tables. Room compiles the SQL that createQuery returns for
 * the chosen kind, then calls bind once per entity to fill the placeholders before running the
 * insert. The kind field is the only state and drives both methods, so each kind's SQL column list
 * and its bind branch must keep the same order and count. Passing an entity of a different class
 * than the one a kind's branch casts to throws ClassCastException.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.convert.AppUtils;

import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;

/**
 * Each instance is fixed to one kind at construction and never changes it, so inserting into two
 * tables, or with two conflict strategies, needs two instances.
 */
public final class DbInsertAdapter extends EntityInsertionAdapter {
  // Selects the target table and conflict strategy of the insert statement.
  public final int kind;

  /**
   * kind is not range-checked here; any value other than 0 to 10, such as 11 or -1, falls to the
   * default branches, which insert DbPwd rows with INSERT OR REPLACE.
   */
  public DbInsertAdapter(RoomDatabase database, int kind) {
    // The database goes to Room's base adapter, which prepares and runs the statement built from
    // createQuery.
    super(database);
    this.kind = kind;
  }

  /**
   * Called once per entity on the already compiled statement. Placeholder indexes are 1-based and
   * follow the column order of the matching createQuery string, so index 1 is the _id column in
   * every branch. Nullable values go through bindNull because unboxing a null Long into bindLong
   * would throw NullPointerException.
   */
  @Override
  public final void bind(SupportSQLiteStatement statement, Object entity) {
    // Scratch locals shared by the pwd branches; millis is reused, first for the create time and
    // then for the modify time.
    byte favorite;
    Long millis;
    Long expire;
    switch (this.kind) {
      // Kinds 0, 1 and 2 bind the same seven autofill_from columns and differ only in the conflict
      // clause of their SQL, so the three branches must be changed together.
      case 0: {
        DbAutofillFrom from = (DbAutofillFrom)entity;
        // A null id is bound as SQL NULL instead of being unboxed; a set id is inserted as given
        // and meets the kind's conflict rule if that key already exists.
        if (from.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, from.id);
        }

        if (from.platform == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, from.platform);
        }

        if (from.label == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, from.label);
        }

        if (from.pkgId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, from.pkgId);
        }

        if (from.signHash == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, from.signHash);
        }

        if (from.webScheme == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, from.webScheme);
        }

        if (from.webDomain == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, from.webDomain);
        }
        break;
      }
      // REPLACE variant: with the same bindings as kind 0, a row that clashes on a unique key is
      // deleted and this one inserted in its place.
      case 1: {
        DbAutofillFrom from = (DbAutofillFrom)entity;
        if (from.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, from.id);
        }

        if (from.platform == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, from.platform);
        }

        if (from.label == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, from.label);
        }

        if (from.pkgId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, from.pkgId);
        }

        if (from.signHash == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, from.signHash);
        }

        if (from.webScheme == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, from.webScheme);
        }

        if (from.webDomain == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, from.webDomain);
        }
        break;
      }
      // IGNORE variant: with the same bindings, a row that would break a constraint is skipped
      // without raising an error.
      case 2: {
        DbAutofillFrom from = (DbAutofillFrom)entity;
        if (from.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, from.id);
        }

        if (from.platform == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, from.platform);
        }

        if (from.label == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, from.label);
        }

        if (from.pkgId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, from.pkgId);
        }

        if (from.signHash == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, from.signHash);
        }

        if (from.webScheme == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, from.webScheme);
        }

        if (from.webDomain == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, from.webDomain);
        }
        break;
      }
      // autofill_field takes eight values; id and fromId at indexes 1 and 2 are nullable numbers
      // bound with bindLong, and the six columns after them are strings.
      case 3: {
        DbAutofillField field = (DbAutofillField)entity;
        if (field.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, field.id);
        }

        if (field.fromId == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, field.fromId);
        }

        if (field.pageName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, field.pageName);
        }

        if (field.formName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, field.formName);
        }

        if (field.datasetId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, field.datasetId);
        }

        if (field.hint == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, field.hint);
        }

        if (field.valueType == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, field.valueType);
        }

        if (field.value == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, field.value);
        }
        break;
      }
      // pwd_group's id is primitive, so it is bound without a null check; the query's nullif(?, 0)
      // turns an id of 0 into NULL.
      case 4: {
        DbPwdGroup group = (DbPwdGroup)entity;
        statement.bindLong(1, group.id);
        if (group.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, group.name);
        }

        // order is widened to long because bindLong is the only integer binder; an order of 3
        // binds 3.
        statement.bindLong(3, (long)group.order);
        break;
      }
      // Kinds 5 to 9 share one shape: a primitive id at index 1 wrapped in nullif(?, 0) by the
      // SQL, so 0 is stored as NULL, then the owning pwdId at index 2, then the table's own
      // columns.
      case 5: {
        DbDownGrade grade = (DbDownGrade)entity;
        statement.bindLong(1, grade.getId());
        statement.bindLong(2, grade.getPwdId());
        // Each getter is called twice, once for the check and once for the bind, so it must return
        // the same value both times.
        if (grade.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, grade.getCode());
        }

        if (grade.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, grade.getTitle());
        }

        if (grade.getValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, grade.getValue());
        }
        break;
      }
      // qa binds question and answer strings at indexes 3 and 4, after id and pwdId.
      case 6: {
        DbQa qa = (DbQa)entity;
        statement.bindLong(1, qa.getId());
        statement.bindLong(2, qa.getPwdId());
        if (qa.getQuestion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, qa.getQuestion());
        }

        if (qa.getAnswer() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, qa.getAnswer());
        }
        break;
      }
      // sub_pwd binds name and password strings at indexes 3 and 4.
      case 7: {
        DbSubPwd subPwd = (DbSubPwd)entity;
        statement.bindLong(1, subPwd.getId());
        statement.bindLong(2, subPwd.getPwdId());
        if (subPwd.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, subPwd.getName());
        }

        if (subPwd.getPassword() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, subPwd.getPassword());
        }
        break;
      }
      // third_part binds six values; linkId at index 4 is the only nullable number in this branch.
      case 8: {
        DbThirdPart part = (DbThirdPart)entity;
        statement.bindLong(1, part.getId());
        statement.bindLong(2, part.getPwdId());
        if (part.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, part.getLogo());
        }

        if (part.getLinkId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, part.getLinkId());
        }

        if (part.getAccount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, part.getAccount());
        }

        if (part.getPassword() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, part.getPassword());
        }
        break;
      }
      // extras binds key and value strings at indexes 3 and 4.
      case 9: {
        DbExtras extras = (DbExtras)entity;
        statement.bindLong(1, extras.getId());
        statement.bindLong(2, extras.getPwdId());
        if (extras.getKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, extras.getKey());
        }

        if (extras.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, extras.getValue());
        }
        break;
      }
      // Kind 10 and the default bind the same 26 pwd columns; only INSERT OR ABORT versus INSERT
      // OR REPLACE in their SQL differs, so edits must be made in both.
      case 10: {
        DbPwd pwd = (DbPwd)entity;
        // Unlike the child tables, pwd's id is nullable, so a missing key is bound straight as
        // NULL and no nullif appears in its SQL.
        if (pwd.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, pwd.getId());
        }

        if (pwd.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, pwd.getType());
        }

        // groupId is primitive, so it is bound on every insert and never reaches group_id as NULL
        // from this branch.
        statement.bindLong(3, pwd.getGroupId());
        if (pwd.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, pwd.getName());
        }

        if (pwd.getLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, pwd.getLogo());
        }

        if (pwd.getAccount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, pwd.getAccount());
        }

        if (pwd.getPassword() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, pwd.getPassword());
        }

        // randPassConfig is read as a field, not through a getter like its neighbours.
        if (pwd.randPassConfig == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, pwd.randPassConfig);
        }

        if (pwd.getPassTips() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, pwd.getPassTips());
        }

        if (pwd.getBindPhone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, pwd.getBindPhone());
        }

        if (pwd.getBindEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, pwd.getBindEmail());
        }

        if (pwd.getBindIdCard() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, pwd.getBindIdCard());
        }

        if (pwd.getUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, pwd.getUrl());
        }

        if (pwd.getAndroidPkg() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, pwd.getAndroidPkg());
        }

        if (pwd.getPtnPwd() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, pwd.getPtnPwd());
        }

        if (pwd.getFpPwd() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, pwd.getFpPwd());
        }

        if (pwd.getMnemonics() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, pwd.getMnemonics());
        }

        if (pwd.getPrivateKey() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, pwd.getPrivateKey());
        }

        if (pwd.getImgs() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, pwd.getImgs());
        }

        if (pwd.getFiles() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, pwd.getFiles());
        }

        // SQLite has no boolean type, so is_favorite stores 1 for true and 0 for false.
        if (pwd.isFavorite()) {
          favorite = 1;
        } else {
          favorite = 0;
        }

        statement.bindLong(21, (long)favorite);
        if (pwd.getRemark() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, pwd.getRemark());
        }

        // refCnt is a nullable count; a missing one stays NULL rather than being stored as 0.
        if (pwd.getRefCnt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, pwd.getRefCnt());
        }

        // The three Date fields go through AppUtils.dateToMillis; whenever it returns null the
        // column gets NULL, otherwise the Long it returns.
        Long expireMillis = AppUtils.dateToMillis(pwd.getExpireTime());
        if (expireMillis == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, expireMillis);
        }

        millis = AppUtils.dateToMillis(pwd.getCreateTime());
        if (millis == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, millis);
        }

        // millis is overwritten only after index 25 is bound; moving this line above that bind
        // would store the modify time in both columns.
        millis = AppUtils.dateToMillis(pwd.getModifyTime());
        if (millis == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, millis);
        }
        break;
      }
      // Reached for any kind outside 0 to 10; mirrors kind 10 index for index and pairs with the
      // REPLACE query.
      default: {
        DbPwd pwd = (DbPwd)entity;
        if (pwd.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, pwd.getId());
        }

        if (pwd.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, pwd.getType());
        }

        statement.bindLong(3, pwd.getGroupId());
        if (pwd.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, pwd.getName());
        }

        if (pwd.getLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, pwd.getLogo());
        }

        if (pwd.getAccount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, pwd.getAccount());
        }

        if (pwd.getPassword() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, pwd.getPassword());
        }

        if (pwd.randPassConfig == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, pwd.randPassConfig);
        }

        if (pwd.getPassTips() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, pwd.getPassTips());
        }

        if (pwd.getBindPhone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, pwd.getBindPhone());
        }

        if (pwd.getBindEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, pwd.getBindEmail());
        }

        if (pwd.getBindIdCard() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, pwd.getBindIdCard());
        }

        if (pwd.getUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, pwd.getUrl());
        }

        if (pwd.getAndroidPkg() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, pwd.getAndroidPkg());
        }

        if (pwd.getPtnPwd() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, pwd.getPtnPwd());
        }

        if (pwd.getFpPwd() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, pwd.getFpPwd());
        }

        if (pwd.getMnemonics() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, pwd.getMnemonics());
        }

        if (pwd.getPrivateKey() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, pwd.getPrivateKey());
        }

        if (pwd.getImgs() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, pwd.getImgs());
        }

        if (pwd.getFiles() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, pwd.getFiles());
        }

        if (pwd.isFavorite()) {
          favorite = 1;
        } else {
          favorite = 0;
        }

        statement.bindLong(21, (long)favorite);
        if (pwd.getRemark() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, pwd.getRemark());
        }

        if (pwd.getRefCnt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, pwd.getRefCnt());
        }

        // Here expire holds the expiry time while the create and modify times share millis,
        // matching kind 10's order of binds.
        expire = AppUtils.dateToMillis(pwd.getExpireTime());
        if (expire == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, expire);
        }

        millis = AppUtils.dateToMillis(pwd.getCreateTime());
        if (millis == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, millis);
        }

        millis = AppUtils.dateToMillis(pwd.getModifyTime());
        if (millis == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, millis);
        }
        break;
      }
    }
  }

  /**
   * Returns the SQL for the current kind. Room compiles it into the statement later handed to
   * bind, so its count of ? must equal the highest index bind uses for that kind, for example
   * seven for autofill_from and 26 for pwd.
   */
  @Override
  public final String createQuery() {
    String query;
    switch (this.kind) {
      // ABORT: a constraint clash fails this statement with an error and leaves the existing rows
      // as they were.
      case 0: {
        query = "INSERT OR ABORT INTO `autofill_from` (`_id`,`platform`,`label`,`pkg_id`,`sign_hash`,`web_scheme`,`web_domain`) VALUES (?,?,?,?,?,?,?)";
        break;
      }
      // REPLACE: a row clashing on a unique key is deleted first, then the new row is inserted.
      case 1: {
        query = "INSERT OR REPLACE INTO `autofill_from` (`_id`,`platform`,`label`,`pkg_id`,`sign_hash`,`web_scheme`,`web_domain`) VALUES (?,?,?,?,?,?,?)";
        break;
      }
      // IGNORE: a row that would break a constraint is dropped and no error is raised.
      case 2: {
        query = "INSERT OR IGNORE INTO `autofill_from` (`_id`,`platform`,`label`,`pkg_id`,`sign_hash`,`web_scheme`,`web_domain`) VALUES (?,?,?,?,?,?,?)";
        break;
      }
      // Eight placeholders, matching indexes 1 to 8 of the autofill_field branch in bind.
      case 3: {
        query = "INSERT OR ABORT INTO `autofill_field` (`_id`,`from_id`,`page_name`,`form_name`,`dataset_id`,`hint`,`value_type`,`value`) VALUES (?,?,?,?,?,?,?,?)";
        break;
      }
      case 4: {
        // nullif(?, 0) yields NULL when the bound id is 0 and the id itself otherwise; with IGNORE
        // a clashing group is not inserted and no error is raised. `order` needs its backquotes
        // because ORDER is an SQL keyword.
        query = "INSERT OR IGNORE INTO `pwd_group` (`_id`,`name`,`order`) VALUES (nullif(?, 0),?,?)";
        break;
      }
      case 5: {
        // Child-table inserts use ABORT, so inserting a row whose key or other unique value is
        // already taken raises an error instead of overwriting.
        query = "INSERT OR ABORT INTO `downgrade` (`_id`,`pwd_id`,`code`,`title`,`value`) VALUES (nullif(?, 0),?,?,?,?)";
        break;
      }
      case 6: {
        query = "INSERT OR ABORT INTO `qa` (`_id`,`pwd_id`,`question`,`answer`) VALUES (nullif(?, 0),?,?,?)";
        break;
      }
      case 7: {
        query = "INSERT OR ABORT INTO `sub_pwd` (`_id`,`pwd_id`,`name`,`password`) VALUES (nullif(?, 0),?,?,?)";
        break;
      }
      case 8: {
        // Six placeholders for third_part, one more than downgrade's five, so link_id stays at
        // index 4 as bound.
        query = "INSERT OR ABORT INTO `third_part` (`_id`,`pwd_id`,`logo`,`link_id`,`account`,`password`) VALUES (nullif(?, 0),?,?,?,?,?)";
        break;
      }
      case 9: {
        query = "INSERT OR ABORT INTO `extras` (`_id`,`pwd_id`,`key`,`value`) VALUES (nullif(?, 0),?,?,?)";
        break;
      }
      case 10: {
        // 26 placeholders, matching indexes 1 to 26 of the pwd branches in bind.
        query = "INSERT OR ABORT INTO `pwd` (`_id`,`type`,`group_id`,`name`,`logo`,`account`,`password`,`rand_pass_config`,`pass_tips`,`bind_phone`,`bind_email`,`bind_idcard`,`url`,`android_pkg`,`ptn_pwd`,`fp_pwd`,`mnemonics`,`private_key`,`imgs`,`files`,`is_favorite`,`remark`,`ref_cnt`,`expire_time`,`create_time`,`modify_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        break;
      }
      default: {
        // REPLACE on pwd removes any row with a clashing key before inserting; every kind not
        // listed above lands here.
        query = "INSERT OR REPLACE INTO `pwd` (`_id`,`type`,`group_id`,`name`,`logo`,`account`,`password`,`rand_pass_config`,`pass_tips`,`bind_phone`,`bind_email`,`bind_idcard`,`url`,`android_pkg`,`ptn_pwd`,`fp_pwd`,`mnemonics`,`private_key`,`imgs`,`files`,`is_favorite`,`remark`,`ref_cnt`,`expire_time`,`create_time`,`modify_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }

    return query;
  }
}
