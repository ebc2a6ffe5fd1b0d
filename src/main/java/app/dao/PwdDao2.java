/*
 * Reads password entries and their child rows through hand-built Room queries, and inserts a DbPwd
 * inside a transaction; when built with its second constructor, it instead handles an import
 * message as an RxJava Consumer. The bundle readers run a main query, put one empty list per id
 * into LongSparseArray maps, rewind the cursor, and let the attach methods fill those lists with
 * batched IN queries of at most 999 ids before building one result object per row. The seven final
 * fields are the only shared state, and what they hold depends on the constructor used. The query
 * methods need the database form and accept needs the import-argument form.
 */
package app.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupAndPwd;
import com.peldefen.keybox.db.v2.inner.room.auxbean.GroupPassCnt;
import com.peldefen.keybox.db.v2.inner.room.auxbean.PwdAndAttached;
import me.jzn.core.beans.Pwd;
import app.data.model.DbSession;
import app.data3.ExportFileCodec;
import app.db.convert.AppUtils;
import io.reactivex.functions.Consumer;
import listeners.ClickListener;
import app.log.AutofillFillTask;
import io.reactivex.Single;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;
import com.peldefen.keybox.db.v2.inner.MyDatabase;
import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.lib.compat.inexport.Confirm3ImportDlg;

import java.util.ArrayList;

/**
 * Implements the untyped RxJava Consumer so an instance can be handed to code that expects one, as
 * accept does when it builds a ClickListener with this. The same class also works as the accessor
 * for the password tables when built from a MyDatabase, and the two uses share the seven fields
 * below.
 */
public final class PwdDao2 implements Consumer {
    // The fields hold the DAO adapters, or the import arguments when built with the activity constructor.
    public final Object db;
    /**
     * With the database constructor this is the DbInsertAdapter that insert casts back and calls;
     * with the activity constructor it is the ExportFileCodec passed to AutofillFillTask.
     */
    public final Object pwdInserter;
    /**
     * An EntityWriter in the database form, or the DbSession that accept passes as the task's
     * second argument.
     */
    public final Object qaInserter;
    /**
     * An EntityWriter in the database form, or the Pwd content that accept passes as the task's
     * third argument.
     */
    public final Object subPwdInserter;
    /**
     * A SqlStatement in the database form, or the Uri that accept passes as the task's fourth
     * argument.
     */
    public final Object thirdPartInserter;
    /**
     * A SqlStatement in the database form, or the Consumer that accept subscribes as the success
     * callback of the import Single.
     */
    public final Object extrasInserter;
    /**
     * A SqlStatement in the database form, or the Consumer that accept subscribes as the error
     * callback of the import Single.
     */
    public final Object downgradeInserter;

    /**
     * Gives every adapter the same database instance, so that writes and the reads below go
     * through one RoomDatabase. Each adapter constructor receives only that database and an
     * integer. Keep each integer paired with the field it is assigned to, because that argument is
     * the only thing that tells otherwise identical constructions apart.
     */
    public PwdDao2(final MyDatabase __db) {
        this.db = __db;
        this.pwdInserter = new DbInsertAdapter(__db, 10);
        new DbInsertAdapter(__db, 11);
        this.qaInserter = new EntityWriter(__db, 2);
        this.subPwdInserter = new EntityWriter(__db, 3);
        this.thirdPartInserter = new SqlStatement(__db, 12);
        this.extrasInserter = new SqlStatement(__db, 13);
        this.downgradeInserter = new SqlStatement(__db, 14);
    }

    /**
     * Fills lists that the caller has already created, keyed by pwd id, with the matching rows of
     * the downgrade table. Nothing is returned: each DbDownGrade is appended to the list stored
     * under its pwd_id, and keys with no rows keep the empty list the caller supplied.
     */
    public void attachDowngrades(final LongSparseArray<ArrayList<DbDownGrade>> _map) {
        // With no keys there is nothing to look up, so the method returns before any SQL is built
        // or a statement is acquired.
        if (_map.isEmpty()) {
            return;
        }
        // Each key becomes one bound parameter, and SQLite's long-standing default limit is 999
        // host parameters per statement. Larger maps are therefore cut into chunks of 999 keys,
        // and this method is called again on each chunk. For example, 2,100 keys give recursive
        // calls with 999, 999 and 102 keys, and each of those takes the direct query path below.
        if (_map.size() > 999) {
            // The chunk map stores the same list objects as the caller's map, not copies. Rows
            // appended during a recursive call therefore land in the lists the caller will read.
            LongSparseArray<ArrayList<DbDownGrade>> _tmpInnerMap = new LongSparseArray<ArrayList<DbDownGrade>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Copies entries in index order, so keys keep the ascending order LongSparseArray
                // keeps them in, and each chunk covers a contiguous key range.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk of 999 is flushed at once. The recursive call sees a size that is
                // not above 999, so it queries instead of splitting again. The counter then
                // restarts with a fresh map.
                if (_tmpIndex == 999) {
                    attachDowngrades(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<DbDownGrade>>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial chunk. With exactly 1,998 keys the loop flushes twice and
            // leaves _tmpIndex at 0, so no call is made with an empty map.
            if (_tmpIndex > 0) {
                attachDowngrades(_tmpInnerMap);
            }
            // Returning here keeps the oversized map itself from ever reaching the query path.
            return;
        }
        // The five columns are appended in a fixed order, and the cursor positions 0 to 4 set
        // further down depend on that order. A column added, removed or moved here must be
        // mirrored there.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("`_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`pwd_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`code`");
        _stringBuilder.append(",");
        _stringBuilder.append("`title`");
        _stringBuilder.append(",");
        _stringBuilder.append("`value`");
        _stringBuilder.append(" FROM `downgrade` WHERE `pwd_id` IN (");
        final int _inputSize = _map.size();
        // Appends one ? per key, separated by commas, so three keys give IN (?,?,?). The
        // placeholder count must equal the number of bindLong calls below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement has no parameters besides the IN list, so the argument count is just the
        // key count.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQL parameters are numbered from 1 while map indices start at 0, so key i is bound to
        // parameter i+1. With keys 4, 9 and 12, parameter 1 gets 4, parameter 2 gets 9 and
        // parameter 3 gets 12.
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); ++i) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            ++_argIndex;
        }
        // The returned cursor is owned by this method. It is closed in the finally block below,
        // which also runs on the early return when the key column is missing.
        final Cursor _cursor = DBUtil.query((RoomDatabase)db, _stmt, false, null);
        try {
            // Finds the key column by name. getColumnIndex gives -1 when pwd_id is absent from the
            // result, and then the method stops and every caller list keeps whatever it held
            // before.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions are not looked up by name. They follow the SELECT list built above:
            // _id, pwd_id, code, title, value.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfPwdId = 1;
            final int _cursorIndexOfCode = 2;
            final int _cursorIndexOfTitle = 3;
            final int _cursorIndexOfValue = 4;
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                // A row with a NULL pwd_id cannot be matched to any key and is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only lists the caller created are filled. A row whose pwd_id has no entry in
                    // the map is dropped rather than given a new list, so callers must put in
                    // every key they want back.
                    final ArrayList<DbDownGrade> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DbDownGrade _item_1;
                        // The id and pwd id are read as primitive longs with no null check, while
                        // code, title and value turn a SQL NULL into a Java null.
                        _item_1 = new DbDownGrade();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final long _tmpPwdId;
                        _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
                        _item_1.setPwdId(_tmpPwdId);
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        _item_1.setCode(_tmpCode);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item_1.setTitle(_tmpTitle);
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _item_1.setValue(_tmpValue);
                        // Appends rather than replaces, so several rows with the same pwd_id
                        // collect in one list in the order the cursor returns them. The statement
                        // has no ORDER BY, and entries already in the list are kept.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor whether rows were read fully, the loop threw,
            // or the key column was missing.
            _cursor.close();
        }
    }

    /**
     * Expects an Integer message. A value below 1 starts the import at once, and any other value,
     * such as 1 or 5, first shows the import confirmation dialog. It reads the fields as the
     * import arguments, so it only applies to an instance made with the activity constructor.
     */
    @Override
    public void accept(Object msgObj) {
        // In this form db holds the activity, which is passed to RxUtil and to the dialog.
        CommActivity activity = (CommActivity) db;
        // Unboxing the message means a null message throws NullPointerException and a non-Integer
        // one throws ClassCastException before any branch runs.
        int msg = ((Integer)msgObj).intValue();

        // Values below 1, such as 0 or -1, skip the dialog and run the import directly.
        if (msg < 1) {
            // Creates the import Single through RxUtil.createSingleInMain with the activity and an
            // AutofillFillTask. The task receives the codec, session, Pwd content and Uri stored
            // in four of the fields, in that order.
            Single task = RxUtil.createSingleInMain(activity, new AutofillFillTask((ExportFileCodec) pwdInserter,
                        (DbSession) qaInserter, (Pwd) subPwdInserter, (Uri) thirdPartInserter));
            // compose wraps the Single with RxUtil.withLoading, using the activity and a loading
            // message. The two-argument subscribe sends the result to the stored success consumer
            // and any error to the stored error consumer.
            task.compose(RxUtil.withLoading(activity, ("正在导入，请耐心等待......")))
                    .subscribe((Consumer) extrasInserter, (Consumer) downgradeInserter);
        } else {
            // Any message of 1 or more builds a Confirm3ImportDlg instead of importing. Its
            // importListener is a ClickListener built with an integer and this instance, so the
            // listener keeps a reference back to this object.
            Confirm3ImportDlg dlg = new Confirm3ImportDlg();
            dlg.importListener = new ClickListener(10, this);
            // The dialog is shown on the activity held in db through its showSafely method.
            dlg.showSafely(activity);
        }
    }

    /**
     * Works like attachDowngrades but reads the extras table. It appends a DbExtras to the
     * caller's list for each row whose pwd_id is a key in the map, and returns at once when the
     * map is empty.
     */
    public void attachExtras(final LongSparseArray<ArrayList<DbExtras>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits maps above 999 keys into 999-key chunks. For example, 1,000 pwd ids give one
        // recursive call with 999 keys from the loop and one with a single key from the remainder
        // check.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<DbExtras>> _tmpInnerMap = new LongSparseArray<ArrayList<DbExtras>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk shares the caller's list objects, so rows found for a chunk still
                // reach the caller.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    attachExtras(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<DbExtras>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                attachExtras(_tmpInnerMap);
            }
            return;
        }
        // Four columns are selected in the order _id, pwd_id, key, value. The fixed cursor
        // positions 0 to 3 below rely on that order.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("`_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`pwd_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`key`");
        _stringBuilder.append(",");
        _stringBuilder.append("`value`");
        // Matches on pwd_id, so each caller key is a pwd id and each list collects that entry's
        // extras.
        _stringBuilder.append(" FROM `extras` WHERE `pwd_id` IN (");
        final int _inputSize = _map.size();
        // One placeholder per key, matching the one bindLong per key below. For two keys the
        // clause reads IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); ++i) {
            // Keys are bound in map index order starting at parameter 1.
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            ++_argIndex;
        }
        // The cursor is closed in the finally block on every exit path.
        final Cursor _cursor = DBUtil.query((RoomDatabase)db, _stmt, false, null);
        try {
            // If the pwd_id column is absent, getColumnIndex returns -1 and the method ends with
            // no lists changed.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfPwdId = 1;
            final int _cursorIndexOfKey = 2;
            final int _cursorIndexOfValue = 3;
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                // Rows with a NULL pwd_id are skipped, because no key can match them.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // A row whose pwd_id is not a key in the map is ignored, so only lists the
                    // caller prepared are filled.
                    final ArrayList<DbExtras> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DbExtras _item_1;
                        // Each extras row becomes a new object. Id and pwd id are read as
                        // primitive longs, and key and value keep SQL NULL as Java null.
                        _item_1 = new DbExtras();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final long _tmpPwdId;
                        _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
                        _item_1.setPwdId(_tmpPwdId);
                        final String _tmpKey_1;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey_1 = null;
                        } else {
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                        }
                        _item_1.setKey(_tmpKey_1);
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _item_1.setValue(_tmpValue);
                        // Adds to the end of the shared list, so an entry with several extras rows
                        // gets them all, in cursor order.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Unlike the other attach methods, this one is keyed by group id: it selects pwd rows whose
     * group_id is in the map and appends each DbPwd to its group's list. getGroupsWithPwds relies
     * on this to attach passwords to groups.
     */
    public void attachPwds(final LongSparseArray<ArrayList<DbPwd>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits more than 999 group ids into chunks of at most 999, each handled by a recursive
        // call that shares the caller's lists. For example, 1,500 groups give calls with 999 and
        // 501 keys.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<DbPwd>> _tmpInnerMap = new LongSparseArray<ArrayList<DbPwd>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    // The recursive call on a full chunk goes straight to the query path, because
                    // its size is exactly 999.
                    attachPwds(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<DbPwd>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                attachPwds(_tmpInnerMap);
            }
            return;
        }
        // Selects all 26 pwd columns in a fixed order. The positions 0 to 25 assigned after the
        // query depend on it, so the SELECT list and those positions must change together.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("`_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`type`");
        _stringBuilder.append(",");
        _stringBuilder.append("`group_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`name`");
        _stringBuilder.append(",");
        _stringBuilder.append("`logo`");
        _stringBuilder.append(",");
        _stringBuilder.append("`account`");
        _stringBuilder.append(",");
        _stringBuilder.append("`password`");
        _stringBuilder.append(",");
        _stringBuilder.append("`rand_pass_config`");
        _stringBuilder.append(",");
        _stringBuilder.append("`pass_tips`");
        _stringBuilder.append(",");
        _stringBuilder.append("`bind_phone`");
        _stringBuilder.append(",");
        _stringBuilder.append("`bind_email`");
        _stringBuilder.append(",");
        _stringBuilder.append("`bind_idcard`");
        _stringBuilder.append(",");
        _stringBuilder.append("`url`");
        _stringBuilder.append(",");
        _stringBuilder.append("`android_pkg`");
        _stringBuilder.append(",");
        _stringBuilder.append("`ptn_pwd`");
        _stringBuilder.append(",");
        _stringBuilder.append("`fp_pwd`");
        _stringBuilder.append(",");
        _stringBuilder.append("`mnemonics`");
        _stringBuilder.append(",");
        _stringBuilder.append("`private_key`");
        _stringBuilder.append(",");
        _stringBuilder.append("`imgs`");
        _stringBuilder.append(",");
        _stringBuilder.append("`files`");
        _stringBuilder.append(",");
        _stringBuilder.append("`is_favorite`");
        _stringBuilder.append(",");
        _stringBuilder.append("`remark`");
        _stringBuilder.append(",");
        _stringBuilder.append("`ref_cnt`");
        _stringBuilder.append(",");
        _stringBuilder.append("`expire_time`");
        _stringBuilder.append(",");
        _stringBuilder.append("`create_time`");
        _stringBuilder.append(",");
        _stringBuilder.append("`modify_time`");
        // The filter column is group_id, not pwd_id, so the bound keys must be group ids.
        _stringBuilder.append(" FROM `pwd` WHERE `group_id` IN (");
        final int _inputSize = _map.size();
        // One placeholder per group id, matching the one bindLong per key below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); ++i) {
            // Parameter i+1 receives the key at map index i.
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            ++_argIndex;
        }
        final Cursor _cursor = DBUtil.query((RoomDatabase)db, _stmt, false, null);
        try {
            // Matching is done on group_id, found by name. A missing column returns with no list
            // filled, and the finally block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions in SELECT order: 0 is _id, 2 is group_id, 20 is is_favorite, and 23
            // to 25 are the three timestamps.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfType = 1;
            final int _cursorIndexOfGroupId = 2;
            final int _cursorIndexOfName_1 = 3;
            final int _cursorIndexOfLogo = 4;
            final int _cursorIndexOfAccount_1 = 5;
            final int _cursorIndexOfPassword = 6;
            final int _cursorIndexOfRandPassConfig = 7;
            final int _cursorIndexOfPassTips = 8;
            final int _cursorIndexOfBindPhone = 9;
            final int _cursorIndexOfBindEmail = 10;
            final int _cursorIndexOfBindIdCard = 11;
            final int _cursorIndexOfUrl = 12;
            final int _cursorIndexOfAndroidPkg = 13;
            final int _cursorIndexOfPtnPwd = 14;
            final int _cursorIndexOfFpPwd = 15;
            final int _cursorIndexOfMnemonics = 16;
            final int _cursorIndexOfPrivateKey = 17;
            final int _cursorIndexOfImgs_1 = 18;
            final int _cursorIndexOfFiles = 19;
            final int _cursorIndexOfIsFavorite = 20;
            final int _cursorIndexOfRemark = 21;
            final int _cursorIndexOfRefCnt = 22;
            final int _cursorIndexOfExpireTime = 23;
            final int _cursorIndexOfCreateTime = 24;
            final int _cursorIndexOfModifyTime = 25;
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                // Passwords with a NULL group_id cannot be matched to a group and are left out.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only groups the caller put in the map receive rows; a group_id not in the
                    // map is skipped.
                    final ArrayList<DbPwd> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DbPwd _item_1;
                        _item_1 = new DbPwd();
                        // The row id is read through getInt into an Integer, so a NULL id becomes
                        // a null id on the DbPwd.
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _item_1.setId(_tmpId);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _item_1.setType(_tmpType);
                        // group_id is read into a primitive int without a null check, unlike most
                        // columns here.
                        final int _tmpGroupId;
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                        _item_1.setGroupId(_tmpGroupId);
                        final String _tmpName_1;
                        if (_cursor.isNull(_cursorIndexOfName_1)) {
                            _tmpName_1 = null;
                        } else {
                            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                        }
                        _item_1.setName(_tmpName_1);
                        final String _tmpLogo;
                        if (_cursor.isNull(_cursorIndexOfLogo)) {
                            _tmpLogo = null;
                        } else {
                            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        }
                        _item_1.setLogo(_tmpLogo);
                        final String _tmpAccount;
                        if (_cursor.isNull(_cursorIndexOfAccount_1)) {
                            _tmpAccount = null;
                        } else {
                            _tmpAccount = _cursor.getString(_cursorIndexOfAccount_1);
                        }
                        _item_1.setAccount(_tmpAccount);
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        _item_1.setPassword(_tmpPassword);
                        // randPassConfig is written straight to the public field, while the other
                        // columns go through setters.
                        if (_cursor.isNull(_cursorIndexOfRandPassConfig)) {
                            _item_1.randPassConfig = null;
                        } else {
                            _item_1.randPassConfig = _cursor.getString(_cursorIndexOfRandPassConfig);
                        }
                        final String _tmpPassTips;
                        if (_cursor.isNull(_cursorIndexOfPassTips)) {
                            _tmpPassTips = null;
                        } else {
                            _tmpPassTips = _cursor.getString(_cursorIndexOfPassTips);
                        }
                        _item_1.setPassTips(_tmpPassTips);
                        final String _tmpBindPhone;
                        if (_cursor.isNull(_cursorIndexOfBindPhone)) {
                            _tmpBindPhone = null;
                        } else {
                            _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
                        }
                        _item_1.setBindPhone(_tmpBindPhone);
                        final String _tmpBindEmail;
                        if (_cursor.isNull(_cursorIndexOfBindEmail)) {
                            _tmpBindEmail = null;
                        } else {
                            _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
                        }
                        _item_1.setBindEmail(_tmpBindEmail);
                        final String _tmpBindIdCard;
                        if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
                            _tmpBindIdCard = null;
                        } else {
                            _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
                        }
                        _item_1.setBindIdCard(_tmpBindIdCard);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        _item_1.setUrl(_tmpUrl);
                        final String _tmpAndroidPkg;
                        if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
                            _tmpAndroidPkg = null;
                        } else {
                            _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
                        }
                        _item_1.setAndroidPkg(_tmpAndroidPkg);
                        final String _tmpPtnPwd;
                        if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
                            _tmpPtnPwd = null;
                        } else {
                            _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
                        }
                        _item_1.setPtnPwd(_tmpPtnPwd);
                        final String _tmpFpPwd;
                        if (_cursor.isNull(_cursorIndexOfFpPwd)) {
                            _tmpFpPwd = null;
                        } else {
                            _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
                        }
                        _item_1.setFpPwd(_tmpFpPwd);
                        final String _tmpMnemonics;
                        if (_cursor.isNull(_cursorIndexOfMnemonics)) {
                            _tmpMnemonics = null;
                        } else {
                            _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
                        }
                        _item_1.setMnemonics(_tmpMnemonics);
                        final String _tmpPrivateKey;
                        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null;
                        } else {
                            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
                        }
                        _item_1.setPrivateKey(_tmpPrivateKey);
                        final String _tmpImgs;
                        if (_cursor.isNull(_cursorIndexOfImgs_1)) {
                            _tmpImgs = null;
                        } else {
                            _tmpImgs = _cursor.getString(_cursorIndexOfImgs_1);
                        }
                        _item_1.setImgs(_tmpImgs);
                        final String _tmpFiles;
                        if (_cursor.isNull(_cursorIndexOfFiles)) {
                            _tmpFiles = null;
                        } else {
                            _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                        }
                        _item_1.setFiles(_tmpFiles);
                        // is_favorite is stored as an integer, and any nonzero value maps to true:
                        // 1 or 2 gives true and 0 gives false. There is no null check on this
                        // column.
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp != 0;
                        _item_1.setFavorite(_tmpIsFavorite);
                        final String _tmpRemark;
                        if (_cursor.isNull(_cursorIndexOfRemark)) {
                            _tmpRemark = null;
                        } else {
                            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                        }
                        _item_1.setRemark(_tmpRemark);
                        // ref_cnt stays nullable: a NULL column gives a null Integer rather than
                        // 0.
                        final Integer _tmpRefCnt;
                        if (_cursor.isNull(_cursorIndexOfRefCnt)) {
                            _tmpRefCnt = null;
                        } else {
                            _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
                        }
                        _item_1.setRefCnt(_tmpRefCnt);
                        // Each timestamp is read as a nullable Long of milliseconds and passed,
                        // null included, to AppUtils.millisToDate. That helper decides what a
                        // missing time becomes, and the same pattern repeats for create_time and
                        // modify_time.
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                        }
                        _item_1.setExpireTime(AppUtils.millisToDate(_tmp_1));
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        _item_1.setCreateTime(AppUtils.millisToDate(_tmp_2));
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
                        }
                        _item_1.setModifyTime(AppUtils.millisToDate(_tmp_3));
                        // Appends to the group's list, so a group with many passwords collects
                        // them all in cursor order.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills caller-created lists, keyed by pwd id, with rows of the qa table, and builds one DbQa
     * per row. It follows the same empty-map return, 999-key chunking and skip rules as the other
     * pwd_id-keyed attach methods.
     */
    public void attachQas(final LongSparseArray<ArrayList<DbQa>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // More than 999 pwd ids are split into 999-key chunks. The chunks share the caller's list
        // objects, so results still reach the caller.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<DbQa>> _tmpInnerMap = new LongSparseArray<ArrayList<DbQa>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    // A full chunk is sent through a recursive call, which queries directly
                    // because its size does not exceed 999.
                    attachQas(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<DbQa>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                attachQas(_tmpInnerMap);
            }
            return;
        }
        // Selects four columns: _id, pwd_id, question, answer. The fixed positions 0 to 3 below
        // follow this order.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("`_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`pwd_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`question`");
        _stringBuilder.append(",");
        _stringBuilder.append("`answer`");
        _stringBuilder.append(" FROM `qa` WHERE `pwd_id` IN (");
        final int _inputSize = _map.size();
        // Appends as many placeholders as there are keys, matching the binding loop below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); ++i) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            ++_argIndex;
        }
        final Cursor _cursor = DBUtil.query((RoomDatabase)db, _stmt, false, null);
        try {
            // Stops without filling anything if pwd_id is missing from the result.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfPwdId = 1;
            final int _cursorIndexOfQuestion = 2;
            final int _cursorIndexOfAnswer = 3;
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                // NULL pwd_id rows are skipped, because they match no key.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Rows for pwd ids the caller did not put in the map are ignored.
                    final ArrayList<DbQa> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DbQa _item_1;
                        // Id and pwd id are read as primitive longs, while question and answer
                        // keep NULL as null.
                        _item_1 = new DbQa();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final long _tmpPwdId;
                        _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
                        _item_1.setPwdId(_tmpPwdId);
                        final String _tmpQuestion;
                        if (_cursor.isNull(_cursorIndexOfQuestion)) {
                            _tmpQuestion = null;
                        } else {
                            _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
                        }
                        _item_1.setQuestion(_tmpQuestion);
                        final String _tmpAnswer;
                        if (_cursor.isNull(_cursorIndexOfAnswer)) {
                            _tmpAnswer = null;
                        } else {
                            _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
                        }
                        _item_1.setAnswer(_tmpAnswer);
                        // Several questions for one entry end up in the same list, in cursor
                        // order.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills caller-created lists, keyed by pwd id, with rows of the sub_pwd table as DbSubPwd
     * objects. An empty map returns at once and more than 999 keys are split into chunks.
     */
    public void attachSubPwds(final LongSparseArray<ArrayList<DbSubPwd>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Chunks of 999 keep each statement within SQLite's default 999-parameter limit. For
        // example, 3,000 ids give chunks of 999, 999, 999 and 3.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<DbSubPwd>> _tmpInnerMap = new LongSparseArray<ArrayList<DbSubPwd>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    attachSubPwds(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<DbSubPwd>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                attachSubPwds(_tmpInnerMap);
            }
            return;
        }
        // Selects _id, pwd_id, name and password in this order, which the fixed positions 0 to 3
        // below depend on.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("`_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`pwd_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`name`");
        _stringBuilder.append(",");
        _stringBuilder.append("`password`");
        _stringBuilder.append(" FROM `sub_pwd` WHERE `pwd_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); ++i) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            ++_argIndex;
        }
        final Cursor _cursor = DBUtil.query((RoomDatabase)db, _stmt, false, null);
        try {
            // Without a pwd_id column there is nothing to match on, so the method returns and the
            // cursor is still closed by finally.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfPwdId = 1;
            final int _cursorIndexOfName_1 = 2;
            final int _cursorIndexOfPassword = 3;
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                // NULL pwd_id rows are skipped, and rows whose pwd id is not in the map are
                // ignored below.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<DbSubPwd> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DbSubPwd _item_1;
                        // Id and pwd id are read as primitive longs, while name and password keep
                        // NULL as null.
                        _item_1 = new DbSubPwd();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final long _tmpPwdId;
                        _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
                        _item_1.setPwdId(_tmpPwdId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName_1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName_1);
                        }
                        _item_1.setName(_tmpName);
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        _item_1.setPassword(_tmpPassword);
                        // Appends to the list that the caller and any chunk maps share.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills caller-created lists, keyed by pwd id, with rows of the third_part table as
     * DbThirdPart objects. It uses the same empty-map return and 999-key chunking as the other
     * attach methods.
     */
    public void attachThirdParts(final LongSparseArray<ArrayList<DbThirdPart>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Maps above 999 keys are cut into chunks handled recursively. For example, 999 keys take
        // the direct path, and 1,000 keys give chunks of 999 and 1.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<DbThirdPart>> _tmpInnerMap = new LongSparseArray<ArrayList<DbThirdPart>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    attachThirdParts(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<DbThirdPart>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                attachThirdParts(_tmpInnerMap);
            }
            return;
        }
        // Six columns are selected in the order _id, pwd_id, logo, link_id, account, password. The
        // positions 0 to 5 below must follow that order.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("`_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`pwd_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`logo`");
        _stringBuilder.append(",");
        _stringBuilder.append("`link_id`");
        _stringBuilder.append(",");
        _stringBuilder.append("`account`");
        _stringBuilder.append(",");
        _stringBuilder.append("`password`");
        _stringBuilder.append(" FROM `third_part` WHERE `pwd_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); ++i) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            ++_argIndex;
        }
        final Cursor _cursor = DBUtil.query((RoomDatabase)db, _stmt, false, null);
        try {
            // If the pwd_id column is missing, the method returns with no list filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pwd_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfPwdId = 1;
            final int _cursorIndexOfLogo = 2;
            final int _cursorIndexOfLinkId = 3;
            final int _cursorIndexOfAccount = 4;
            final int _cursorIndexOfPassword = 5;
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                // Only rows with a non-NULL pwd_id that is also a key in the map are turned into
                // objects.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<DbThirdPart> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final DbThirdPart _item_1;
                        _item_1 = new DbThirdPart();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final long _tmpPwdId;
                        _tmpPwdId = _cursor.getLong(_cursorIndexOfPwdId);
                        _item_1.setPwdId(_tmpPwdId);
                        final String _tmpLogo;
                        if (_cursor.isNull(_cursorIndexOfLogo)) {
                            _tmpLogo = null;
                        } else {
                            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        }
                        _item_1.setLogo(_tmpLogo);
                        // link_id is read through getInt into an Integer, so a NULL link stays
                        // null instead of becoming a number.
                        final Integer _tmpLinkId;
                        if (_cursor.isNull(_cursorIndexOfLinkId)) {
                            _tmpLinkId = null;
                        } else {
                            _tmpLinkId = _cursor.getInt(_cursorIndexOfLinkId);
                        }
                        _item_1.setLinkId(_tmpLinkId);
                        final String _tmpAccount;
                        if (_cursor.isNull(_cursorIndexOfAccount)) {
                            _tmpAccount = null;
                        } else {
                            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                        }
                        _item_1.setAccount(_tmpAccount);
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        _item_1.setPassword(_tmpPassword);
                        // Appends to the caller's list in cursor order.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns one GroupAndPwd per pwd_group row, sorted by the order column, each carrying that
     * group's passwords. It works in two passes: first it collects the group ids, then attachPwds
     * fills the lists, then the result objects are built. The group query and the password query
     * run inside one transaction.
     */
    public ArrayList getGroupsWithPwds() {
        // order is backquoted because ORDER is an SQL keyword.
        final String _sql = "select * from pwd_group order by `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final RoomDatabase _db = (RoomDatabase)db;
        // Room's guard against blocking transaction calls made from inside a suspending
        // transaction; it runs before beginTransaction.
        _db.assertNotSuspendingTransaction();
        // The group query and the password query made by attachPwds share this transaction, so
        // both read the same database state.
        _db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(_db, _statement, true, null);
            try {
                // select * does not fix column order, so positions are looked up by name.
                // getColumnIndexOrThrow fails at once if a column is missing.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                // Receives one empty list per group id; attachPwds fills these lists in place.
                final LongSparseArray<ArrayList<DbPwd>> _collectionPwds = new LongSparseArray<ArrayList<DbPwd>>();
                while (_cursor.moveToNext()) {
                    final Long _tmpKey;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        // A repeated id keeps its first list instead of getting a new one, so the
                        // key set has no duplicates.
                        if (_collectionPwds.get(_tmpKey) == null) {
                            _collectionPwds.put(_tmpKey, new ArrayList<DbPwd>());
                        }
                    }
                }
                // Rewinds to before the first row, so that the second moveToNext loop starts again
                // at row 0. Without it, the second loop would find the cursor past the end and
                // return an empty list.
                _cursor.moveToPosition(-1);
                // Runs the batched password query by group_id before the rows are read a second
                // time.
                attachPwds(_collectionPwds);
                // Sized to the row count, since exactly one GroupAndPwd is added per cursor row.
                final ArrayList<GroupAndPwd> _result = new ArrayList<GroupAndPwd>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final DbPwdGroup _tmp;
                    // A row whose id, name and order are all NULL gives a null group, but a
                    // GroupAndPwd is still added for it.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOrder)) {
                        _tmp = null;
                    } else {
                        _tmp = new DbPwdGroup();
                        // id and order are read into primitive ints without null checks, while
                        // name keeps NULL as null.
                        _tmp.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp.name = null;
                        } else {
                            _tmp.name = _cursor.getString(_cursorIndexOfName);
                        }
                        _tmp.order = _cursor.getInt(_cursorIndexOfOrder);
                    }
                    final ArrayList<DbPwd> _tmpPwdsCollection;
                    // The list is found again by the same id. A NULL id or a missing entry falls
                    // back to a fresh empty list, so passwords is never null.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _tmpPwdsCollection = _collectionPwds.get(_tmpKey_1);
                    } else {
                        _tmpPwdsCollection = null;
                    }
                    final ArrayList<DbPwd> _tmpPwds = _tmpPwdsCollection != null ? _tmpPwdsCollection : new ArrayList<DbPwd>();
                    final GroupAndPwd _item;
                    _item = new GroupAndPwd();
                    _item.group = _tmp;
                    _item.passwords = _tmpPwds;
                    _result.add(_item);
                }
                // Marked successful only after every row is built. If anything before this throws,
                // endTransaction ends the transaction without that mark.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the pooled statement released before the outer finally
                // ends the transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Returns one PwdAndAttached for every row of pwd, each holding its downgrade, qa, sub_pwd,
     * third_part and extras rows. Child rows are loaded by five batched queries keyed on the
     * collected pwd ids, not by one query per entry, and all queries share one transaction.
     */
    public ArrayList getAllPwdBundles() {
        // No ORDER BY, so results come back in whatever order SQLite returns the rows.
        final String _sql = "select * from pwd";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(_db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
                final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
                final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                final int _cursorIndexOfRandPassConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "rand_pass_config");
                final int _cursorIndexOfPassTips = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_tips");
                final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
                final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
                final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
                final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
                final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
                final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
                final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
                final int _cursorIndexOfImgs_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
                final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
                final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
                final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                // One map per child table, each getting the same pwd ids and its own empty lists.
                final LongSparseArray<ArrayList<DbDownGrade>> _collectionDowngrades = new LongSparseArray<ArrayList<DbDownGrade>>();
                final LongSparseArray<ArrayList<DbQa>> _collectionQas = new LongSparseArray<ArrayList<DbQa>>();
                final LongSparseArray<ArrayList<DbSubPwd>> _collectionSubPwds = new LongSparseArray<ArrayList<DbSubPwd>>();
                final LongSparseArray<ArrayList<DbThirdPart>> _collectionThirdParts = new LongSparseArray<ArrayList<DbThirdPart>>();
                final LongSparseArray<ArrayList<DbExtras>> _collectionExtras = new LongSparseArray<ArrayList<DbExtras>>();
                // First pass: each non-NULL pwd id is added to all five maps, and an id seen again
                // keeps its existing lists.
                while (_cursor.moveToNext()) {
                    final Long _tmpKey;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionDowngrades.get(_tmpKey) == null) {
                            _collectionDowngrades.put(_tmpKey, new ArrayList<DbDownGrade>());
                        }
                    }
                    final Long _tmpKey_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionQas.get(_tmpKey_1) == null) {
                            _collectionQas.put(_tmpKey_1, new ArrayList<DbQa>());
                        }
                    }
                    final Long _tmpKey_2;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionSubPwds.get(_tmpKey_2) == null) {
                            _collectionSubPwds.put(_tmpKey_2, new ArrayList<DbSubPwd>());
                        }
                    }
                    final Long _tmpKey_3;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionThirdParts.get(_tmpKey_3) == null) {
                            _collectionThirdParts.put(_tmpKey_3, new ArrayList<DbThirdPart>());
                        }
                    }
                    final Long _tmpKey_4;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionExtras.get(_tmpKey_4) == null) {
                            _collectionExtras.put(_tmpKey_4, new ArrayList<DbExtras>());
                        }
                    }
                }
                // Rewinds so the second loop starts again at the first row after the child queries
                // have run.
                _cursor.moveToPosition(-1);
                // One child table per call, each batched by 999 ids. With 2,000 passwords, each
                // table takes three queries (999, 999 and 2 ids), so 15 queries in all.
                attachDowngrades(_collectionDowngrades);
                attachQas(_collectionQas);
                attachSubPwds(_collectionSubPwds);
                attachThirdParts(_collectionThirdParts);
                attachExtras(_collectionExtras);
                // Capacity equals the row count, since each row yields one bundle.
                final ArrayList<PwdAndAttached> _result = new ArrayList<PwdAndAttached>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final DbPwd _tmp;
                    // The DbPwd is null only when all 26 columns of the row are NULL. Otherwise it
                    // is built, even if most fields are NULL.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogo) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfRandPassConfig) && _cursor.isNull(_cursorIndexOfPassTips) && _cursor.isNull(_cursorIndexOfBindPhone) && _cursor.isNull(_cursorIndexOfBindEmail) && _cursor.isNull(_cursorIndexOfBindIdCard) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfAndroidPkg) && _cursor.isNull(_cursorIndexOfPtnPwd) && _cursor.isNull(_cursorIndexOfFpPwd) && _cursor.isNull(_cursorIndexOfMnemonics) && _cursor.isNull(_cursorIndexOfPrivateKey) && _cursor.isNull(_cursorIndexOfImgs_1) && _cursor.isNull(_cursorIndexOfFiles) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfRefCnt) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfModifyTime)) {
                        _tmp = null;
                    } else {
                        _tmp = new DbPwd();
                        final Integer _tmpId;
                        // A NULL _id gives a null id on the DbPwd, and that row also gets empty
                        // child lists below.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _tmp.setId(_tmpId);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _tmp.setType(_tmpType);
                        final int _tmpGroupId;
                        // group_id goes into a primitive int with no null check.
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                        _tmp.setGroupId(_tmpGroupId);
                        final String _tmpName_1;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName_1 = null;
                        } else {
                            _tmpName_1 = _cursor.getString(_cursorIndexOfName);
                        }
                        _tmp.setName(_tmpName_1);
                        final String _tmpLogo;
                        if (_cursor.isNull(_cursorIndexOfLogo)) {
                            _tmpLogo = null;
                        } else {
                            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        }
                        _tmp.setLogo(_tmpLogo);
                        final String _tmpAccount;
                        if (_cursor.isNull(_cursorIndexOfAccount)) {
                            _tmpAccount = null;
                        } else {
                            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                        }
                        _tmp.setAccount(_tmpAccount);
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        _tmp.setPassword(_tmpPassword);
                        // Assigned to the public field directly rather than through a setter.
                        if (_cursor.isNull(_cursorIndexOfRandPassConfig)) {
                            _tmp.randPassConfig = null;
                        } else {
                            _tmp.randPassConfig = _cursor.getString(_cursorIndexOfRandPassConfig);
                        }
                        final String _tmpPassTips;
                        if (_cursor.isNull(_cursorIndexOfPassTips)) {
                            _tmpPassTips = null;
                        } else {
                            _tmpPassTips = _cursor.getString(_cursorIndexOfPassTips);
                        }
                        _tmp.setPassTips(_tmpPassTips);
                        final String _tmpBindPhone;
                        if (_cursor.isNull(_cursorIndexOfBindPhone)) {
                            _tmpBindPhone = null;
                        } else {
                            _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
                        }
                        _tmp.setBindPhone(_tmpBindPhone);
                        final String _tmpBindEmail;
                        if (_cursor.isNull(_cursorIndexOfBindEmail)) {
                            _tmpBindEmail = null;
                        } else {
                            _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
                        }
                        _tmp.setBindEmail(_tmpBindEmail);
                        final String _tmpBindIdCard;
                        if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
                            _tmpBindIdCard = null;
                        } else {
                            _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
                        }
                        _tmp.setBindIdCard(_tmpBindIdCard);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        _tmp.setUrl(_tmpUrl);
                        final String _tmpAndroidPkg;
                        if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
                            _tmpAndroidPkg = null;
                        } else {
                            _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
                        }
                        _tmp.setAndroidPkg(_tmpAndroidPkg);
                        final String _tmpPtnPwd;
                        if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
                            _tmpPtnPwd = null;
                        } else {
                            _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
                        }
                        _tmp.setPtnPwd(_tmpPtnPwd);
                        final String _tmpFpPwd;
                        if (_cursor.isNull(_cursorIndexOfFpPwd)) {
                            _tmpFpPwd = null;
                        } else {
                            _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
                        }
                        _tmp.setFpPwd(_tmpFpPwd);
                        final String _tmpMnemonics;
                        if (_cursor.isNull(_cursorIndexOfMnemonics)) {
                            _tmpMnemonics = null;
                        } else {
                            _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
                        }
                        _tmp.setMnemonics(_tmpMnemonics);
                        final String _tmpPrivateKey;
                        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null;
                        } else {
                            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
                        }
                        _tmp.setPrivateKey(_tmpPrivateKey);
                        final String _tmpImgs;
                        if (_cursor.isNull(_cursorIndexOfImgs_1)) {
                            _tmpImgs = null;
                        } else {
                            _tmpImgs = _cursor.getString(_cursorIndexOfImgs_1);
                        }
                        _tmp.setImgs(_tmpImgs);
                        final String _tmpFiles;
                        if (_cursor.isNull(_cursorIndexOfFiles)) {
                            _tmpFiles = null;
                        } else {
                            _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                        }
                        _tmp.setFiles(_tmpFiles);
                        // Nonzero means favorite: 1 gives true and 0 gives false.
                        final boolean _tmpIsFavorite;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp_1 != 0;
                        _tmp.setFavorite(_tmpIsFavorite);
                        final String _tmpRemark;
                        if (_cursor.isNull(_cursorIndexOfRemark)) {
                            _tmpRemark = null;
                        } else {
                            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                        }
                        _tmp.setRemark(_tmpRemark);
                        // ref_cnt keeps NULL as a null Integer.
                        final Integer _tmpRefCnt;
                        if (_cursor.isNull(_cursorIndexOfRefCnt)) {
                            _tmpRefCnt = null;
                        } else {
                            _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
                        }
                        _tmp.setRefCnt(_tmpRefCnt);
                        // The three timestamps go through AppUtils.millisToDate as nullable Long
                        // milliseconds, so a NULL column is passed on as null.
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                        }
                        _tmp.setExpireTime(AppUtils.millisToDate(_tmp_2));
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        _tmp.setCreateTime(AppUtils.millisToDate(_tmp_3));
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfModifyTime);
                        }
                        _tmp.setModifyTime(AppUtils.millisToDate(_tmp_4));
                    }
                    // Each of the five relations is fetched by the row's id. A NULL id or a
                    // missing key falls back to a new empty list, so no child list in the result
                    // is null.
                    final ArrayList<DbDownGrade> _tmpDowngradesCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_5;
                        _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                        _tmpDowngradesCollection = _collectionDowngrades.get(_tmpKey_5);
                    } else {
                        _tmpDowngradesCollection = null;
                    }
                    final ArrayList<DbDownGrade> _tmpDowngrades = _tmpDowngradesCollection != null ? _tmpDowngradesCollection : new ArrayList<DbDownGrade>();
                    final ArrayList<DbQa> _tmpQasCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_6;
                        _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _tmpQasCollection = _collectionQas.get(_tmpKey_6);
                    } else {
                        _tmpQasCollection = null;
                    }
                    final ArrayList<DbQa> _tmpQas = _tmpQasCollection != null ? _tmpQasCollection : new ArrayList<DbQa>();
                    final ArrayList<DbSubPwd> _tmpSubPwdsCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_7;
                        _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                        _tmpSubPwdsCollection = _collectionSubPwds.get(_tmpKey_7);
                    } else {
                        _tmpSubPwdsCollection = null;
                    }
                    final ArrayList<DbSubPwd> _tmpSubPwds = _tmpSubPwdsCollection != null ? _tmpSubPwdsCollection : new ArrayList<DbSubPwd>();
                    final ArrayList<DbThirdPart> _tmpThirdPartsCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_8;
                        _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                        _tmpThirdPartsCollection = _collectionThirdParts.get(_tmpKey_8);
                    } else {
                        _tmpThirdPartsCollection = null;
                    }
                    final ArrayList<DbThirdPart> _tmpThirdParts = _tmpThirdPartsCollection != null ? _tmpThirdPartsCollection : new ArrayList<DbThirdPart>();
                    final ArrayList<DbExtras> _tmpExtrasCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_9;
                        _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
                        _tmpExtrasCollection = _collectionExtras.get(_tmpKey_9);
                    } else {
                        _tmpExtrasCollection = null;
                    }
                    final ArrayList<DbExtras> _tmpExtras = _tmpExtrasCollection != null ? _tmpExtrasCollection : new ArrayList<DbExtras>();
                    // Assembles the bundle. The child lists are the same objects the attach
                    // methods filled, not copies.
                    final PwdAndAttached _item;
                    _item = new PwdAndAttached();
                    _item.pwd = _tmp;
                    _item.downGrades = _tmpDowngrades;
                    _item.qas = _tmpQas;
                    _item.subPwds = _tmpSubPwds;
                    _item.thirdParts = _tmpThirdParts;
                    _item.extras = _tmpExtras;
                    _result.add(_item);
                }
                // Commits only after every bundle is built. An earlier exception ends the
                // transaction without the success mark.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the transaction after the cursor and statement are released.
            _db.endTransaction();
        }
    }

    /**
     * Loads one password with all five kinds of child rows, using the same two-pass steps as
     * getAllPwdBundles but bound to a single id. Returns null when no pwd row has that id.
     */
    public PwdAndAttached getPwdBundle(final int id) {
        // Only the first row is read, even if more than one were to match.
        final String _sql = "select * from pwd  where _id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The int id is widened to long for the single bound parameter.
        _statement.bindLong(_argIndex, id);
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        // The main query and the five child queries run in one transaction, so the bundle is read
        // from a single state of the database.
        try {
            final Cursor _cursor = DBUtil.query(_db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
                final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
                final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                final int _cursorIndexOfRandPassConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "rand_pass_config");
                final int _cursorIndexOfPassTips = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_tips");
                final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
                final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
                final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
                final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
                final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
                final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
                final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
                final int _cursorIndexOfImgs_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
                final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
                final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
                final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
                final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                final LongSparseArray<ArrayList<DbDownGrade>> _collectionDowngrades = new LongSparseArray<ArrayList<DbDownGrade>>();
                final LongSparseArray<ArrayList<DbQa>> _collectionQas = new LongSparseArray<ArrayList<DbQa>>();
                final LongSparseArray<ArrayList<DbSubPwd>> _collectionSubPwds = new LongSparseArray<ArrayList<DbSubPwd>>();
                final LongSparseArray<ArrayList<DbThirdPart>> _collectionThirdParts = new LongSparseArray<ArrayList<DbThirdPart>>();
                final LongSparseArray<ArrayList<DbExtras>> _collectionExtras = new LongSparseArray<ArrayList<DbExtras>>();
                // With one matching row, each map ends up with one key, so each attach call below
                // binds a single parameter.
                while (_cursor.moveToNext()) {
                    final Long _tmpKey;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionDowngrades.get(_tmpKey) == null) {
                            _collectionDowngrades.put(_tmpKey, new ArrayList<DbDownGrade>());
                        }
                    }
                    final Long _tmpKey_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionQas.get(_tmpKey_1) == null) {
                            _collectionQas.put(_tmpKey_1, new ArrayList<DbQa>());
                        }
                    }
                    final Long _tmpKey_2;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionSubPwds.get(_tmpKey_2) == null) {
                            _collectionSubPwds.put(_tmpKey_2, new ArrayList<DbSubPwd>());
                        }
                    }
                    final Long _tmpKey_3;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionThirdParts.get(_tmpKey_3) == null) {
                            _collectionThirdParts.put(_tmpKey_3, new ArrayList<DbThirdPart>());
                        }
                    }
                    final Long _tmpKey_4;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionExtras.get(_tmpKey_4) == null) {
                            _collectionExtras.put(_tmpKey_4, new ArrayList<DbExtras>());
                        }
                    }
                }
                // Rewinds after the first pass. moveToFirst below also repositions the cursor, so
                // the read does not depend on the rewind.
                _cursor.moveToPosition(-1);
                // Five child queries, one per table, each bound to the single id collected above.
                attachDowngrades(_collectionDowngrades);
                attachQas(_collectionQas);
                attachSubPwds(_collectionSubPwds);
                attachThirdParts(_collectionThirdParts);
                attachExtras(_collectionExtras);
                final PwdAndAttached _result;
                // False when the id matched no row; the result then stays null and no DbPwd or
                // child lists are built.
                if (_cursor.moveToFirst()) {
                    final DbPwd _tmp;
                    // The DbPwd is null only when every one of the 26 columns is NULL, the same
                    // rule as in getAllPwdBundles.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogo) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfRandPassConfig) && _cursor.isNull(_cursorIndexOfPassTips) && _cursor.isNull(_cursorIndexOfBindPhone) && _cursor.isNull(_cursorIndexOfBindEmail) && _cursor.isNull(_cursorIndexOfBindIdCard) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfAndroidPkg) && _cursor.isNull(_cursorIndexOfPtnPwd) && _cursor.isNull(_cursorIndexOfFpPwd) && _cursor.isNull(_cursorIndexOfMnemonics) && _cursor.isNull(_cursorIndexOfPrivateKey) && _cursor.isNull(_cursorIndexOfImgs_1) && _cursor.isNull(_cursorIndexOfFiles) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfRefCnt) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfModifyTime)) {
                        _tmp = null;
                    } else {
                        _tmp = new DbPwd();
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _tmp.setId(_tmpId);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _tmp.setType(_tmpType);
                        final int _tmpGroupId;
                        // group_id is read into a primitive int without a null check.
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                        _tmp.setGroupId(_tmpGroupId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _tmp.setName(_tmpName);
                        final String _tmpLogo;
                        if (_cursor.isNull(_cursorIndexOfLogo)) {
                            _tmpLogo = null;
                        } else {
                            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        }
                        _tmp.setLogo(_tmpLogo);
                        final String _tmpAccount;
                        if (_cursor.isNull(_cursorIndexOfAccount)) {
                            _tmpAccount = null;
                        } else {
                            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                        }
                        _tmp.setAccount(_tmpAccount);
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        _tmp.setPassword(_tmpPassword);
                        if (_cursor.isNull(_cursorIndexOfRandPassConfig)) {
                            _tmp.randPassConfig = null;
                        } else {
                            _tmp.randPassConfig = _cursor.getString(_cursorIndexOfRandPassConfig);
                        }
                        final String _tmpPassTips;
                        if (_cursor.isNull(_cursorIndexOfPassTips)) {
                            _tmpPassTips = null;
                        } else {
                            _tmpPassTips = _cursor.getString(_cursorIndexOfPassTips);
                        }
                        _tmp.setPassTips(_tmpPassTips);
                        final String _tmpBindPhone;
                        if (_cursor.isNull(_cursorIndexOfBindPhone)) {
                            _tmpBindPhone = null;
                        } else {
                            _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
                        }
                        _tmp.setBindPhone(_tmpBindPhone);
                        final String _tmpBindEmail;
                        if (_cursor.isNull(_cursorIndexOfBindEmail)) {
                            _tmpBindEmail = null;
                        } else {
                            _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
                        }
                        _tmp.setBindEmail(_tmpBindEmail);
                        final String _tmpBindIdCard;
                        if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
                            _tmpBindIdCard = null;
                        } else {
                            _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
                        }
                        _tmp.setBindIdCard(_tmpBindIdCard);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        _tmp.setUrl(_tmpUrl);
                        final String _tmpAndroidPkg;
                        if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
                            _tmpAndroidPkg = null;
                        } else {
                            _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
                        }
                        _tmp.setAndroidPkg(_tmpAndroidPkg);
                        final String _tmpPtnPwd;
                        if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
                            _tmpPtnPwd = null;
                        } else {
                            _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
                        }
                        _tmp.setPtnPwd(_tmpPtnPwd);
                        final String _tmpFpPwd;
                        if (_cursor.isNull(_cursorIndexOfFpPwd)) {
                            _tmpFpPwd = null;
                        } else {
                            _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
                        }
                        _tmp.setFpPwd(_tmpFpPwd);
                        final String _tmpMnemonics;
                        if (_cursor.isNull(_cursorIndexOfMnemonics)) {
                            _tmpMnemonics = null;
                        } else {
                            _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
                        }
                        _tmp.setMnemonics(_tmpMnemonics);
                        final String _tmpPrivateKey;
                        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null;
                        } else {
                            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
                        }
                        _tmp.setPrivateKey(_tmpPrivateKey);
                        final String _tmpImgs;
                        if (_cursor.isNull(_cursorIndexOfImgs_1)) {
                            _tmpImgs = null;
                        } else {
                            _tmpImgs = _cursor.getString(_cursorIndexOfImgs_1);
                        }
                        _tmp.setImgs(_tmpImgs);
                        final String _tmpFiles;
                        if (_cursor.isNull(_cursorIndexOfFiles)) {
                            _tmpFiles = null;
                        } else {
                            _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                        }
                        _tmp.setFiles(_tmpFiles);
                        // is_favorite maps nonzero to true and 0 to false.
                        final boolean _tmpIsFavorite;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp_1 != 0;
                        _tmp.setFavorite(_tmpIsFavorite);
                        final String _tmpRemark;
                        if (_cursor.isNull(_cursorIndexOfRemark)) {
                            _tmpRemark = null;
                        } else {
                            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                        }
                        _tmp.setRemark(_tmpRemark);
                        final Integer _tmpRefCnt;
                        if (_cursor.isNull(_cursorIndexOfRefCnt)) {
                            _tmpRefCnt = null;
                        } else {
                            _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
                        }
                        _tmp.setRefCnt(_tmpRefCnt);
                        // Timestamps are passed as nullable milliseconds to AppUtils.millisToDate.
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                        }
                        _tmp.setExpireTime(AppUtils.millisToDate(_tmp_2));
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        _tmp.setCreateTime(AppUtils.millisToDate(_tmp_3));
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfModifyTime);
                        }
                        _tmp.setModifyTime(AppUtils.millisToDate(_tmp_4));
                    }
                    // Child lists come from the maps by the row's id, with an empty list when the
                    // id is NULL, so none of the five fields is null.
                    final ArrayList<DbDownGrade> _tmpDowngradesCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_5;
                        _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                        _tmpDowngradesCollection = _collectionDowngrades.get(_tmpKey_5);
                    } else {
                        _tmpDowngradesCollection = null;
                    }
                    final ArrayList<DbDownGrade> _tmpDowngrades = _tmpDowngradesCollection != null ? _tmpDowngradesCollection : new ArrayList<DbDownGrade>();
                    final ArrayList<DbQa> _tmpQasCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_6;
                        _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _tmpQasCollection = _collectionQas.get(_tmpKey_6);
                    } else {
                        _tmpQasCollection = null;
                    }
                    final ArrayList<DbQa> _tmpQas = _tmpQasCollection != null ? _tmpQasCollection : new ArrayList<DbQa>();
                    final ArrayList<DbSubPwd> _tmpSubPwdsCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_7;
                        _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                        _tmpSubPwdsCollection = _collectionSubPwds.get(_tmpKey_7);
                    } else {
                        _tmpSubPwdsCollection = null;
                    }
                    final ArrayList<DbSubPwd> _tmpSubPwds = _tmpSubPwdsCollection != null ? _tmpSubPwdsCollection : new ArrayList<DbSubPwd>();
                    final ArrayList<DbThirdPart> _tmpThirdPartsCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_8;
                        _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                        _tmpThirdPartsCollection = _collectionThirdParts.get(_tmpKey_8);
                    } else {
                        _tmpThirdPartsCollection = null;
                    }
                    final ArrayList<DbThirdPart> _tmpThirdParts = _tmpThirdPartsCollection != null ? _tmpThirdPartsCollection : new ArrayList<DbThirdPart>();
                    final ArrayList<DbExtras> _tmpExtrasCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final Long _tmpKey_9;
                        _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
                        _tmpExtrasCollection = _collectionExtras.get(_tmpKey_9);
                    } else {
                        _tmpExtrasCollection = null;
                    }
                    final ArrayList<DbExtras> _tmpExtras = _tmpExtrasCollection != null ? _tmpExtrasCollection : new ArrayList<DbExtras>();
                    // Built only when a row exists; the lists are the ones the attach methods
                    // filled in place.
                    _result = new PwdAndAttached();
                    _result.pwd = _tmp;
                    _result.downGrades = _tmpDowngrades;
                    _result.qas = _tmpQas;
                    _result.subPwds = _tmpSubPwds;
                    _result.thirdParts = _tmpThirdParts;
                    _result.extras = _tmpExtras;
                } else {
                    _result = null;
                }
                // Marked successful before returning, including when the result is null.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Returns plain DbPwd rows, without child lists, whose files text contains key anywhere. It
     * runs one query with no transaction.
     */
    public ArrayList findPwdsByFiles(final String key) {
        // INSTR gives the 1-based position of key inside files, or 0 when it is absent. For
        // example, files "a.png,b.png" with key "b.png" gives 7, which passes the > 0 test. A NULL
        // files column makes INSTR return NULL, so that row is not returned.
        final String _sql = "select * from pwd where INSTR(files, ?) > 0";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Unlike findPwdsByLogo, there is no null branch here, so callers must supply a key.
        _statement.bindString(_argIndex, key);
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        // A single read, so no transaction is opened; the cursor and statement are released in the
        // finally block.
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            // Columns are found by name, because select * does not fix their order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfRandPassConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "rand_pass_config");
            final int _cursorIndexOfPassTips = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_tips");
            final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
            final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
            final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
            final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
            final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
            final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
            final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
            final int _cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
            final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            // Sized to the number of matching rows, one DbPwd each.
            final ArrayList<DbPwd> _result = new ArrayList<DbPwd>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbPwd _item;
                // Unlike the bundle readers, a row is turned into a DbPwd even when all its
                // columns are NULL.
                _item = new DbPwd();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final int _tmpGroupId;
                // group_id goes into a primitive int without a null check.
                _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                _item.setAccount(_tmpAccount);
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _item.setPassword(_tmpPassword);
                // randPassConfig is set on the field directly.
                if (_cursor.isNull(_cursorIndexOfRandPassConfig)) {
                    _item.randPassConfig = null;
                } else {
                    _item.randPassConfig = _cursor.getString(_cursorIndexOfRandPassConfig);
                }
                final String _tmpPassTips;
                if (_cursor.isNull(_cursorIndexOfPassTips)) {
                    _tmpPassTips = null;
                } else {
                    _tmpPassTips = _cursor.getString(_cursorIndexOfPassTips);
                }
                _item.setPassTips(_tmpPassTips);
                final String _tmpBindPhone;
                if (_cursor.isNull(_cursorIndexOfBindPhone)) {
                    _tmpBindPhone = null;
                } else {
                    _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
                }
                _item.setBindPhone(_tmpBindPhone);
                final String _tmpBindEmail;
                if (_cursor.isNull(_cursorIndexOfBindEmail)) {
                    _tmpBindEmail = null;
                } else {
                    _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
                }
                _item.setBindEmail(_tmpBindEmail);
                final String _tmpBindIdCard;
                if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
                    _tmpBindIdCard = null;
                } else {
                    _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
                }
                _item.setBindIdCard(_tmpBindIdCard);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _item.setUrl(_tmpUrl);
                final String _tmpAndroidPkg;
                if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
                    _tmpAndroidPkg = null;
                } else {
                    _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
                }
                _item.setAndroidPkg(_tmpAndroidPkg);
                final String _tmpPtnPwd;
                if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
                    _tmpPtnPwd = null;
                } else {
                    _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
                }
                _item.setPtnPwd(_tmpPtnPwd);
                final String _tmpFpPwd;
                if (_cursor.isNull(_cursorIndexOfFpPwd)) {
                    _tmpFpPwd = null;
                } else {
                    _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
                }
                _item.setFpPwd(_tmpFpPwd);
                final String _tmpMnemonics;
                if (_cursor.isNull(_cursorIndexOfMnemonics)) {
                    _tmpMnemonics = null;
                } else {
                    _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
                }
                _item.setMnemonics(_tmpMnemonics);
                final String _tmpPrivateKey;
                if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                    _tmpPrivateKey = null;
                } else {
                    _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
                }
                _item.setPrivateKey(_tmpPrivateKey);
                final String _tmpImgs;
                if (_cursor.isNull(_cursorIndexOfImgs)) {
                    _tmpImgs = null;
                } else {
                    _tmpImgs = _cursor.getString(_cursorIndexOfImgs);
                }
                _item.setImgs(_tmpImgs);
                final String _tmpFiles;
                if (_cursor.isNull(_cursorIndexOfFiles)) {
                    _tmpFiles = null;
                } else {
                    _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                }
                _item.setFiles(_tmpFiles);
                // Nonzero is_favorite gives true, and 0 gives false.
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                _item.setRemark(_tmpRemark);
                final Integer _tmpRefCnt;
                if (_cursor.isNull(_cursorIndexOfRefCnt)) {
                    _tmpRefCnt = null;
                } else {
                    _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
                }
                _item.setRefCnt(_tmpRefCnt);
                // Timestamps are read as nullable Long milliseconds and converted through
                // AppUtils.millisToDate.
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                _item.setExpireTime(AppUtils.millisToDate(_tmp_1));
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(AppUtils.millisToDate(_tmp_2));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _item.setModifyTime(AppUtils.millisToDate(_tmp_3));
                _result.add(_item);
            }
            // Returns an empty list, not null, when nothing matches.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like findPwdsByFiles, but searches the imgs column: it returns every DbPwd whose imgs text
     * contains key, without child rows.
     */
    public ArrayList findPwdsByImgs(final String key) {
        // Substring match: imgs "x.jpg,y.jpg" with key "y.jpg" gives INSTR 7 and matches. Rows
        // with NULL imgs give NULL and are excluded.
        final String _sql = "select * from pwd where INSTR(imgs, ?) > 0";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Bound as a string with no null check.
        _statement.bindString(_argIndex, key);
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        // One query with no transaction; the finally block closes the cursor and releases the
        // statement.
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            // Column positions are resolved by name from the select * result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfRandPassConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "rand_pass_config");
            final int _cursorIndexOfPassTips = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_tips");
            final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
            final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
            final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
            final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
            final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
            final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
            final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
            final int _cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
            final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            // Starts with capacity for every matching row.
            final ArrayList<DbPwd> _result = new ArrayList<DbPwd>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbPwd _item;
                _item = new DbPwd();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final int _tmpGroupId;
                // group_id has no null check and lands in a primitive int.
                _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                _item.setAccount(_tmpAccount);
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _item.setPassword(_tmpPassword);
                if (_cursor.isNull(_cursorIndexOfRandPassConfig)) {
                    _item.randPassConfig = null;
                } else {
                    _item.randPassConfig = _cursor.getString(_cursorIndexOfRandPassConfig);
                }
                final String _tmpPassTips;
                if (_cursor.isNull(_cursorIndexOfPassTips)) {
                    _tmpPassTips = null;
                } else {
                    _tmpPassTips = _cursor.getString(_cursorIndexOfPassTips);
                }
                _item.setPassTips(_tmpPassTips);
                final String _tmpBindPhone;
                if (_cursor.isNull(_cursorIndexOfBindPhone)) {
                    _tmpBindPhone = null;
                } else {
                    _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
                }
                _item.setBindPhone(_tmpBindPhone);
                final String _tmpBindEmail;
                if (_cursor.isNull(_cursorIndexOfBindEmail)) {
                    _tmpBindEmail = null;
                } else {
                    _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
                }
                _item.setBindEmail(_tmpBindEmail);
                final String _tmpBindIdCard;
                if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
                    _tmpBindIdCard = null;
                } else {
                    _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
                }
                _item.setBindIdCard(_tmpBindIdCard);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _item.setUrl(_tmpUrl);
                final String _tmpAndroidPkg;
                if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
                    _tmpAndroidPkg = null;
                } else {
                    _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
                }
                _item.setAndroidPkg(_tmpAndroidPkg);
                final String _tmpPtnPwd;
                if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
                    _tmpPtnPwd = null;
                } else {
                    _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
                }
                _item.setPtnPwd(_tmpPtnPwd);
                final String _tmpFpPwd;
                if (_cursor.isNull(_cursorIndexOfFpPwd)) {
                    _tmpFpPwd = null;
                } else {
                    _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
                }
                _item.setFpPwd(_tmpFpPwd);
                final String _tmpMnemonics;
                if (_cursor.isNull(_cursorIndexOfMnemonics)) {
                    _tmpMnemonics = null;
                } else {
                    _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
                }
                _item.setMnemonics(_tmpMnemonics);
                final String _tmpPrivateKey;
                if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                    _tmpPrivateKey = null;
                } else {
                    _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
                }
                _item.setPrivateKey(_tmpPrivateKey);
                final String _tmpImgs;
                if (_cursor.isNull(_cursorIndexOfImgs)) {
                    _tmpImgs = null;
                } else {
                    _tmpImgs = _cursor.getString(_cursorIndexOfImgs);
                }
                _item.setImgs(_tmpImgs);
                final String _tmpFiles;
                if (_cursor.isNull(_cursorIndexOfFiles)) {
                    _tmpFiles = null;
                } else {
                    _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                }
                _item.setFiles(_tmpFiles);
                final boolean _tmpIsFavorite;
                final int _tmp;
                // is_favorite: nonzero becomes true.
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                _item.setRemark(_tmpRemark);
                final Integer _tmpRefCnt;
                if (_cursor.isNull(_cursorIndexOfRefCnt)) {
                    _tmpRefCnt = null;
                } else {
                    _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
                }
                _item.setRefCnt(_tmpRefCnt);
                // Timestamp columns pass through AppUtils.millisToDate as nullable Longs.
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                _item.setExpireTime(AppUtils.millisToDate(_tmp_1));
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(AppUtils.millisToDate(_tmp_2));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _item.setModifyTime(AppUtils.millisToDate(_tmp_3));
                _result.add(_item);
            }
            // An empty list is returned when no imgs value contains the key.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns plain DbPwd rows whose logo equals the given value exactly, with no substring match
     * and no child rows.
     */
    public ArrayList findPwdsByLogo(final String logo) {
        final String _sql = "select * from pwd where logo = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null logo is bound as SQL NULL. Because logo = NULL is never true in SQL, a null
        // argument returns an empty list, not the rows whose logo is NULL.
        if (logo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, logo);
        }
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        // A single read with no transaction; the cursor and statement are cleaned up in finally.
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            // Positions are taken by name from the select * result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfRandPassConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "rand_pass_config");
            final int _cursorIndexOfPassTips = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_tips");
            final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
            final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
            final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
            final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
            final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
            final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
            final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
            final int _cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
            final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            // Capacity matches the number of rows with that logo.
            final ArrayList<DbPwd> _result = new ArrayList<DbPwd>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbPwd _item;
                _item = new DbPwd();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final int _tmpGroupId;
                // group_id goes into a primitive int without a null check.
                _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _item.setLogo(_tmpLogo);
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                _item.setAccount(_tmpAccount);
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _item.setPassword(_tmpPassword);
                if (_cursor.isNull(_cursorIndexOfRandPassConfig)) {
                    _item.randPassConfig = null;
                } else {
                    _item.randPassConfig = _cursor.getString(_cursorIndexOfRandPassConfig);
                }
                final String _tmpPassTips;
                if (_cursor.isNull(_cursorIndexOfPassTips)) {
                    _tmpPassTips = null;
                } else {
                    _tmpPassTips = _cursor.getString(_cursorIndexOfPassTips);
                }
                _item.setPassTips(_tmpPassTips);
                final String _tmpBindPhone;
                if (_cursor.isNull(_cursorIndexOfBindPhone)) {
                    _tmpBindPhone = null;
                } else {
                    _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
                }
                _item.setBindPhone(_tmpBindPhone);
                final String _tmpBindEmail;
                if (_cursor.isNull(_cursorIndexOfBindEmail)) {
                    _tmpBindEmail = null;
                } else {
                    _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
                }
                _item.setBindEmail(_tmpBindEmail);
                final String _tmpBindIdCard;
                if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
                    _tmpBindIdCard = null;
                } else {
                    _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
                }
                _item.setBindIdCard(_tmpBindIdCard);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _item.setUrl(_tmpUrl);
                final String _tmpAndroidPkg;
                if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
                    _tmpAndroidPkg = null;
                } else {
                    _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
                }
                _item.setAndroidPkg(_tmpAndroidPkg);
                final String _tmpPtnPwd;
                if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
                    _tmpPtnPwd = null;
                } else {
                    _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
                }
                _item.setPtnPwd(_tmpPtnPwd);
                final String _tmpFpPwd;
                if (_cursor.isNull(_cursorIndexOfFpPwd)) {
                    _tmpFpPwd = null;
                } else {
                    _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
                }
                _item.setFpPwd(_tmpFpPwd);
                final String _tmpMnemonics;
                if (_cursor.isNull(_cursorIndexOfMnemonics)) {
                    _tmpMnemonics = null;
                } else {
                    _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
                }
                _item.setMnemonics(_tmpMnemonics);
                final String _tmpPrivateKey;
                if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                    _tmpPrivateKey = null;
                } else {
                    _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
                }
                _item.setPrivateKey(_tmpPrivateKey);
                final String _tmpImgs;
                if (_cursor.isNull(_cursorIndexOfImgs)) {
                    _tmpImgs = null;
                } else {
                    _tmpImgs = _cursor.getString(_cursorIndexOfImgs);
                }
                _item.setImgs(_tmpImgs);
                final String _tmpFiles;
                if (_cursor.isNull(_cursorIndexOfFiles)) {
                    _tmpFiles = null;
                } else {
                    _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                }
                _item.setFiles(_tmpFiles);
                final boolean _tmpIsFavorite;
                final int _tmp;
                // Any nonzero stored value marks the entry as favorite.
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                _item.setRemark(_tmpRemark);
                final Integer _tmpRefCnt;
                if (_cursor.isNull(_cursorIndexOfRefCnt)) {
                    _tmpRefCnt = null;
                } else {
                    _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
                }
                _item.setRefCnt(_tmpRefCnt);
                // Nullable milliseconds are passed to AppUtils.millisToDate for each of the three
                // timestamps.
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                _item.setExpireTime(AppUtils.millisToDate(_tmp_1));
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(AppUtils.millisToDate(_tmp_2));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _item.setModifyTime(AppUtils.millisToDate(_tmp_3));
                _result.add(_item);
            }
            // Empty when no row has that logo.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts every row in pwd with one aggregate query and no transaction.
     */
    public int countPwds() {
        final String _sql = "SELECT count(1) AS cnt FROM pwd";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _result;
            // An aggregate without GROUP BY yields one row, so the count is at position 0. The 0
            // fallback covers a cursor with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one GroupPassCnt per distinct group_id with its row count. For example, rows with
     * group ids 1, 1 and 3 give (1, 2) and (3, 1).
     */
    public ArrayList countByGroup() {
        // Rows with a NULL group_id form a single group of their own, so the result can include a
        // null groupId.
        final String _sql = "select group_id as `groupId`,count(0) as `cnt` from pwd group by group_id";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            // The SELECT names exactly two columns, so positions 0 and 1 are fixed instead of
            // looked up by name.
            final int _cursorIndexOfGroupId = 0;
            final int _cursorIndexOfCnt = 1;
            final ArrayList<GroupPassCnt> _result = new ArrayList<GroupPassCnt>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GroupPassCnt _item;
                final Integer _tmpGroupId;
                // A NULL group_id becomes a null Integer, not 0.
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                }
                final Integer _tmpCnt;
                if (_cursor.isNull(_cursorIndexOfCnt)) {
                    _tmpCnt = null;
                } else {
                    _tmpCnt = _cursor.getInt(_cursorIndexOfCnt);
                }
                // Both values go to the GroupPassCnt constructor as boxed Integers, null included.
                _item = new GroupPassCnt(_tmpGroupId, _tmpCnt);
                _result.add(_item);
            }
            // Empty when pwd has no rows.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the single DbPwd with this id, without child rows, or null when none matches. It
     * runs one query with no transaction.
     */
    public DbPwd getPwd(final int id) {
        final String _sql = "select * from pwd where _id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The int id is bound as a long to the one placeholder.
        _statement.bindLong(_argIndex, id);
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            // Columns are resolved by name from the select * result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfRandPassConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "rand_pass_config");
            final int _cursorIndexOfPassTips = CursorUtil.getColumnIndexOrThrow(_cursor, "pass_tips");
            final int _cursorIndexOfBindPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_phone");
            final int _cursorIndexOfBindEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_email");
            final int _cursorIndexOfBindIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_idcard");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfAndroidPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "android_pkg");
            final int _cursorIndexOfPtnPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "ptn_pwd");
            final int _cursorIndexOfFpPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "fp_pwd");
            final int _cursorIndexOfMnemonics = CursorUtil.getColumnIndexOrThrow(_cursor, "mnemonics");
            final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
            final int _cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
            final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfRefCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_cnt");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final DbPwd _result;
            // False means no row has this id, and the result stays null. Only the first row is
            // read otherwise.
            if (_cursor.moveToFirst()) {
                _result = new DbPwd();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final int _tmpGroupId;
                // group_id is read into a primitive int with no null check.
                _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                _result.setGroupId(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                _result.setLogo(_tmpLogo);
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                _result.setAccount(_tmpAccount);
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _result.setPassword(_tmpPassword);
                if (_cursor.isNull(_cursorIndexOfRandPassConfig)) {
                    _result.randPassConfig = null;
                } else {
                    _result.randPassConfig = _cursor.getString(_cursorIndexOfRandPassConfig);
                }
                final String _tmpPassTips;
                if (_cursor.isNull(_cursorIndexOfPassTips)) {
                    _tmpPassTips = null;
                } else {
                    _tmpPassTips = _cursor.getString(_cursorIndexOfPassTips);
                }
                _result.setPassTips(_tmpPassTips);
                final String _tmpBindPhone;
                if (_cursor.isNull(_cursorIndexOfBindPhone)) {
                    _tmpBindPhone = null;
                } else {
                    _tmpBindPhone = _cursor.getString(_cursorIndexOfBindPhone);
                }
                _result.setBindPhone(_tmpBindPhone);
                final String _tmpBindEmail;
                if (_cursor.isNull(_cursorIndexOfBindEmail)) {
                    _tmpBindEmail = null;
                } else {
                    _tmpBindEmail = _cursor.getString(_cursorIndexOfBindEmail);
                }
                _result.setBindEmail(_tmpBindEmail);
                final String _tmpBindIdCard;
                if (_cursor.isNull(_cursorIndexOfBindIdCard)) {
                    _tmpBindIdCard = null;
                } else {
                    _tmpBindIdCard = _cursor.getString(_cursorIndexOfBindIdCard);
                }
                _result.setBindIdCard(_tmpBindIdCard);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _result.setUrl(_tmpUrl);
                final String _tmpAndroidPkg;
                if (_cursor.isNull(_cursorIndexOfAndroidPkg)) {
                    _tmpAndroidPkg = null;
                } else {
                    _tmpAndroidPkg = _cursor.getString(_cursorIndexOfAndroidPkg);
                }
                _result.setAndroidPkg(_tmpAndroidPkg);
                final String _tmpPtnPwd;
                if (_cursor.isNull(_cursorIndexOfPtnPwd)) {
                    _tmpPtnPwd = null;
                } else {
                    _tmpPtnPwd = _cursor.getString(_cursorIndexOfPtnPwd);
                }
                _result.setPtnPwd(_tmpPtnPwd);
                final String _tmpFpPwd;
                if (_cursor.isNull(_cursorIndexOfFpPwd)) {
                    _tmpFpPwd = null;
                } else {
                    _tmpFpPwd = _cursor.getString(_cursorIndexOfFpPwd);
                }
                _result.setFpPwd(_tmpFpPwd);
                final String _tmpMnemonics;
                if (_cursor.isNull(_cursorIndexOfMnemonics)) {
                    _tmpMnemonics = null;
                } else {
                    _tmpMnemonics = _cursor.getString(_cursorIndexOfMnemonics);
                }
                _result.setMnemonics(_tmpMnemonics);
                final String _tmpPrivateKey;
                if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                    _tmpPrivateKey = null;
                } else {
                    _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
                }
                _result.setPrivateKey(_tmpPrivateKey);
                final String _tmpImgs;
                if (_cursor.isNull(_cursorIndexOfImgs)) {
                    _tmpImgs = null;
                } else {
                    _tmpImgs = _cursor.getString(_cursorIndexOfImgs);
                }
                _result.setImgs(_tmpImgs);
                final String _tmpFiles;
                if (_cursor.isNull(_cursorIndexOfFiles)) {
                    _tmpFiles = null;
                } else {
                    _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                }
                _result.setFiles(_tmpFiles);
                final boolean _tmpIsFavorite;
                final int _tmp;
                // Stored integer to boolean: nonzero gives true, 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _result.setFavorite(_tmpIsFavorite);
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                _result.setRemark(_tmpRemark);
                final Integer _tmpRefCnt;
                if (_cursor.isNull(_cursorIndexOfRefCnt)) {
                    _tmpRefCnt = null;
                } else {
                    _tmpRefCnt = _cursor.getInt(_cursorIndexOfRefCnt);
                }
                _result.setRefCnt(_tmpRefCnt);
                // Timestamps are read as nullable Longs and converted by AppUtils.millisToDate.
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                _result.setExpireTime(AppUtils.millisToDate(_tmp_1));
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _result.setCreateTime(AppUtils.millisToDate(_tmp_2));
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _result.setModifyTime(AppUtils.millisToDate(_tmp_3));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one DbPwd through the insert adapter and returns the long that insertAndReturnId
     * reports. The write runs in its own transaction.
     */
    public long insert(final Object item) {
        // The argument must be a DbPwd; any other type throws ClassCastException before the
        // transaction begins.
        final DbPwd _item = (DbPwd)item;
        long _result;
        final RoomDatabase _db = (RoomDatabase)db;
        _db.assertNotSuspendingTransaction();
        // The insert runs in a transaction that is marked successful only if insertAndReturnId
        // returns normally. An exception skips the mark and ends the transaction without it.
        _db.beginTransaction();
        try {
            // pwdInserter must hold the DbInsertAdapter set by the database constructor for this
            // cast to succeed.
            _result = ((DbInsertAdapter) pwdInserter).insertAndReturnId(_item);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
        // Returned only after endTransaction has run in the finally block.
        return _result;
    }

    /**
     * Packs the import arguments into the same seven fields the database form uses, for accept to
     * read back. The activity goes in db, the codec, session, Pwd content and Uri go in the next
     * four fields, and the two callbacks go in the last two.
     */
    public PwdDao2(CommActivity activity, ExportFileCodec codec, DbSession session, Pwd content, Uri uri,
            Consumer onSuccess, Consumer onError) {
        this.db = activity;
        this.pwdInserter = codec;
        this.qaInserter = session;
        this.subPwdInserter = content;
        this.thirdPartInserter = uri;
        // The success and error consumers go into the last two fields; accept passes them to
        // subscribe in this order.
        this.extrasInserter = onSuccess;
        this.downgradeInserter = onError;
    }
}
