/*
 * Reads autofill candidates for the account registered as the autofill account. The constructor
 * fails unless that account exists and AuthClient yields its key; it then opens a DbManager with
 * the account value and key. close releases it and nulls both fields, so no other method may run
 * afterwards. findPasswordsByDomain is the combined lookup: it resolves the saved form origin for
 * a domain and loads that origin's stored fields through findFields. It then queries password rows
 * whose url contains "://" plus the domain, converts them with buildPasswordItems, and appends
 * them after the stored fields.
 */
package autofill;

import prefs.PreferenceStore;

import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.drawable.Icon;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import me.jzn.core.beans.Acc;
import app.auth.KeyManagerBase;
import app.auth2.ActionDispatcher;
import app.autofill.AutofillUtils;
import app.auth.AuthClient;
import app.dao.DbSession;
import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.drawable.ResDrawableType;
import app.keybox.db.DbManager;
import app.log.PersistManager;
import me.jzn.framework.utils.TmpDebugUtil;
import app.model.Attribute;
import me.jzn.alib.ALib;
import me.jzn.core.utils.EnumUtil;
import com.peldefen.keybox.logores.LogoPkgMap;
import app.util2.PackageUtils;
import autofill2.FieldWrapper;
import autofill3.AutofillEntry;
import autofill3.AutofillHint;
import cache.CacheHolder;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;
import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public final class AutofillRepository implements PersistManager {

    /**
     * Autofill account read in the constructor; used to locate stored logo files, and set to null
     * by close.
     */
    public Acc settings;
    /**
     * Open database for the account; every query goes through it, and close sets it to null.
     */
    public DbManager dbManager;

    public AutofillRepository() {
        // Throws IllegalState when no autofill account has been set, so an instance can only exist
        // after that setup.
        Acc settings = com.bumptech.glide.AppHelpers.getAutofillAccount();
        if (settings == null) {
            ThrowHelper.throwIllegalState("尚未设置自动填充");
            throw null;
        }
        this.settings = settings;
        AuthClient authClient = new AuthClient(settings);
        new PreferenceStore(KeyManagerBase.buildKeyboxPrefsName(settings, false));
        // The account key from AuthClient opens the DbManager below; a null key ends construction
        // with an exception.
        byte[] key = authClient.getKey();
        if (key == null) {
            ThrowHelper.throwUnreachable("自动填充开启，但是没有KEY");
            throw null;
        }
        // In debug builds CacheHolder is switched off only while DbManager is built and switched
        // back on after; release builds leave the flag as it is.
        if (ALib.isDebug()) {
            CacheHolder.enabled = false;
        }
        this.dbManager = new DbManager(settings.value, key);
        if (ALib.isDebug()) {
            TmpDebugUtil.debug("persistManager init");
            CacheHolder.enabled = true;
        }
    }

    public final ArrayList<FieldWrapper> buildPasswordItems(ArrayList<DbPwd> pwdList, Attribute
            appInfo, String scheme, String domain) {
        // Returns null, not an empty list, when given no rows; a non-empty input whose rows are
        // all skipped still yields an empty list.
        if (pwdList.size() == 0) {
            return null;
        }
        ArrayList<FieldWrapper> result = new ArrayList<FieldWrapper>(pwdList.size());
        Iterator<DbPwd> iterator = pwdList.iterator();
        while (iterator.hasNext()) {
            DbPwd pwd = iterator.next();
            // Rows without a password produce no entry.
            if (pwd.getPassword() == null) {
                continue;
            }
            // The username falls back through account, bound phone, bound email and bound ID card,
            // and the first non-null wins; e.g. a row with no account but a bound email fills the
            // username hint with that email. Rows with none of the four are skipped.
            String account = pwd.getAccount();
            if (account == null) {
                account = pwd.getBindPhone();
            }
            if (account == null) {
                account = pwd.getBindEmail();
            }
            if (account == null) {
                account = pwd.getBindIdCard();
            }
            if (account == null) {
                continue;
            }
            // Each entry carries exactly two text hints, username then password, plus the caller's
            // app info, scheme and domain.
            ArrayList<AutofillHint> hints = new ArrayList<AutofillHint>(pwdList.size() * 2);
            AutofillValueType valueType = AutofillValueType.TEXT;
            hints.add(new AutofillHint(StdAutofillHint.USERNAME, valueType,
                    account));
            hints.add(new AutofillHint(StdAutofillHint.PASSWORD, valueType,
                    pwd.getPassword()));
            AutofillEntry entry = new AutofillEntry();
            entry.appInfo = appInfo;
            entry.scheme = scheme;
            entry.webDomain = domain;
            entry.hints = hints;
            FieldWrapper item = new FieldWrapper(entry);
            item.label = pwd.getName();
            // Icon lookup order: the row's logo resolved to a LogoRes, then the LogoRes mapped
            // from its Android package, then either the installed app's icon when all packages can
            // be queried or else a logo file stored for the account, and finally the default group
            // icon.
            LogoRes logoRes = EnumUtil.valueOrNull(pwd.getLogo(), LogoRes.class);
            DrawableType icon;
            findIcon:
            {
                if (logoRes != null) {
                    icon = new ResDrawableType(logoRes.getLogoIconRes());
                    break findIcon;
                }
                String androidPkg = pwd.getAndroidPkg();
                if (androidPkg != null) {
                    LogoRes pkgLogoRes = LogoPkgMap.getLogo(androidPkg);
                    if (pkgLogoRes != null) {
                        icon = new ResDrawableType(pkgLogoRes.getLogoIconRes());
                        break findIcon;
                    }
                    // These two sources exclude each other: when package queries are allowed but
                    // the app is missing or has no icon, the logo file is not tried and the
                    // default icon is used.
                    if (PackageUtils.canQueryAllPackages()) {
                        ApplicationInfo info = PackageUtils.getApplicationInfo(androidPkg);
                        if (info != null && info.icon != 0) {
                            icon = app.keybox.util.AppUtils.getAppIcon(info);
                            break findIcon;
                        }
                    } else {
                        File logoFile = PathRuleUtil.getLogoFile(this.settings, androidPkg);
                        if (logoFile.exists()) {
                            Icon fileIcon = Icon.createWithFilePath(logoFile.getAbsolutePath());
                            icon = new ActionDispatcher(fileIcon);
                            break findIcon;
                        }
                    }
                }
                // 找不到对应图标时使用默认图标
                icon = new ResDrawableType(R.drawable.ic_grp_default);
            }
            item.metadata = icon;
            result.add(item);
        }
        return result;
    }

    @Override
    public final void close() {
        // In debug builds, closing twice fails with throwUnreachable; after close both fields are
        // null and no other method may run.
        if (ALib.isDebug()) {
            if (this.dbManager == null) {
                ThrowHelper.throwUnreachable("还没有close呢，dbmanager=null");
                return;
            }
            TmpDebugUtil.debug("persistManager close");
        }
        this.dbManager.close();
        this.dbManager = null;
        this.settings = null;
    }

    /**
     * 读取某个应用自动填充的字段
     */

    public final ArrayList<FieldWrapper> findFields(DbAutofillFrom from, String pageName,
                                                    ArrayList hints) {
        // No stored origin gives an empty list, which callers can still append to.
        if (from == null) {
            return new ArrayList<FieldWrapper>(0);
        }
        if (ALib.isDebug()) {
            if (this.dbManager == null) {
                ThrowHelper.throwUnreachable("mDbManager is null");
                return null;
            }
        }
        // The origin id is the first bind argument; a null id binds SQL NULL, and from_id == NULL
        // matches no row.
        Integer id = from.id;

        // Room dao

        RoomDatabase database = this.dbManager.getRoomDb().getPwdGroupDao().database;
        // For three hints this builds "SELECT * from autofill_field WHERE from_id==? AND hint IN
        // (?,?,?) ORDER BY dataset_id", so the query takes four arguments: the id at index 1 and
        // the hints at indexes 2 to 4.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * from autofill_field  WHERE from_id==");
        builder.append("?");
        builder.append(" AND hint IN (");
        int size = hints.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY dataset_id").toString(),
                size + 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, id.intValue());
        }
        int index = 2;
        // hints is a raw list; any element that is not a String throws ClassCastException here.
        for (String hint : (ArrayList<String>) hints) {
            if (hint == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, hint);
            }
            index++;
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<DbAutofillField> list;
        try {
            // Each column lookup throws if the result lacks that column; every column is then
            // copied with NULL kept as null.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int fromIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "from_id");
            int pageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_name");
            int formNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "form_name");
            int datasetIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dataset_id");
            int hintColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hint");
            int valueTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "value_type");
            int valueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            list = new ArrayList<DbAutofillField>(cursor.getCount());
            while (cursor.moveToNext()) {
                DbAutofillField field = new DbAutofillField();
                if (cursor.isNull(idColumn)) {
                    field.id = null;
                } else {
                    field.id = cursor.getInt(idColumn);
                }
                if (cursor.isNull(fromIdColumn)) {
                    field.fromId = null;
                } else {
                    field.fromId = cursor.getInt(fromIdColumn);
                }
                if (cursor.isNull(pageNameColumn)) {
                    field.pageName = null;
                } else {
                    field.pageName = cursor.getString(pageNameColumn);
                }
                if (cursor.isNull(formNameColumn)) {
                    field.formName = null;
                } else {
                    field.formName = cursor.getString(formNameColumn);
                }
                if (cursor.isNull(datasetIdColumn)) {
                    field.datasetId = null;
                } else {
                    field.datasetId = cursor.getString(datasetIdColumn);
                }
                if (cursor.isNull(hintColumn)) {
                    field.hint = null;
                } else {
                    field.hint = cursor.getString(hintColumn);
                }
                if (cursor.isNull(valueTypeColumn)) {
                    field.valueType = null;
                } else {
                    field.valueType = cursor.getString(valueTypeColumn);
                }
                if (cursor.isNull(valueColumn)) {
                    field.value = null;
                } else {
                    field.value = cursor.getString(valueColumn);
                }
                list.add(field);
            }
        } finally {
            // Running in finally closes the cursor and returns the query to Room's pool even if
            // mapping throws.
            cursor.close();
            query.release();
        }

        // Page filtering happens in memory after the query; with a page name, fields whose page
        // name is null or different are dropped, and a null page name keeps them all.
        if (pageName != null) {
            ArrayList<DbAutofillField> pageFields =
                    new ArrayList<DbAutofillField>(list.size());
            Iterator<DbAutofillField> fieldIterator = list.iterator();
            while (fieldIterator.hasNext()) {
                DbAutofillField field = fieldIterator.next();
                if (pageName.equals(field.pageName)) {
                    pageFields.add(field);
                }
            }
            list = pageFields;
        }
        // Groups fields by dataset id in first-seen order, which follows the ORDER BY; e.g. rows
        // with ids a, a, b give group a of two fields and group b of one, and so two entries. A
        // null dataset id forms one group of its own.
        LinkedHashMap<String, List<DbAutofillField>> groups =
                new LinkedHashMap<String, List<DbAutofillField>>();
        String groupId = null;
        for (DbAutofillField it : list) {
            String datasetId = it.datasetId;
            if (groups.containsKey(datasetId)) {
                groups.get(datasetId).add(it);
            } else {
                List<DbAutofillField> grp = new ArrayList<DbAutofillField>();
                grp.add(it);
                groupId = datasetId;
                groups.put(datasetId, grp);
            }
        }
        ArrayList<FieldWrapper> list2 = new ArrayList<FieldWrapper>(groups.size());
        Logger log = AutofillUtils.log;
        Attribute appInfo = null;
        // App info is built only when the origin has a package id, and the same object is shared
        // by every entry: platform goes to label, package id to hint, origin label to value and
        // signature hash to remark.
        if (from.pkgId != null) {
            appInfo = new Attribute();
            appInfo.label = from.platform;
            appInfo.hint = from.pkgId;
            appInfo.value = from.label;
            appInfo.remark = from.signHash;
        }
        for (Map.Entry<String, List<DbAutofillField>> group : groups.entrySet()) {
            // AutofillUtils.buildEntry turns one group's fields into a single entry; each entry
            // gets the origin's web scheme and domain and the default icon.
            AutofillEntry entry = AutofillUtils.buildEntry(group.getValue());
            entry.appInfo = appInfo;
            entry.scheme = from.webScheme;
            entry.webDomain = from.webDomain;
            FieldWrapper item = new FieldWrapper(entry);
            item.metadata = new ResDrawableType(R.drawable.ic_grp_default);
            list2.add(item);
        }
        return list2;
    }

    public final ArrayList<FieldWrapper> findPasswordsByDomain(String scheme, String
            domain, String pageName, ArrayList<String> names) {
        // Uses dbManager directly, so this must not run after close.
        DbSession session = this.dbManager.getRoomDb().getPwdGroupDao();

        // findFields returns a new list in this path, so the password items below can be appended
        // to it.
        ArrayList<FieldWrapper> autoFillFields = this.findFields(session.findFrom(domain), pageName, names);
        RoomDatabase database = session.database;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from pwd where url LIKE " +
                "'%://'||?||'%'", 1);
        if (domain == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, domain);
        }
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, acquire, false, null);
        ArrayList<DbPwd> tmpList;
        try {
            int column1 = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int column2 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int column3 = CursorUtil.getColumnIndexOrThrow(query, "group_id");
            int column4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int column5 = CursorUtil.getColumnIndexOrThrow(query, "logo");
            int column6 = CursorUtil.getColumnIndexOrThrow(query, "account");
            int column7 = CursorUtil.getColumnIndexOrThrow(query, "password");
            int column8 = CursorUtil.getColumnIndexOrThrow(query, "rand_pass_config");
            int column9 = CursorUtil.getColumnIndexOrThrow(query, "pass_tips");
            int column10 = CursorUtil.getColumnIndexOrThrow(query, "bind_phone");
            int column11 = CursorUtil.getColumnIndexOrThrow(query, "bind_email");
            int column12 = CursorUtil.getColumnIndexOrThrow(query, "bind_idcard");
            int column13 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int column14 = CursorUtil.getColumnIndexOrThrow(query, "android_pkg");
            int column15 = CursorUtil.getColumnIndexOrThrow(query, "ptn_pwd");
            int column16 = CursorUtil.getColumnIndexOrThrow(query, "fp_pwd");
            int column17 = CursorUtil.getColumnIndexOrThrow(query, "mnemonics");
            int column18 = CursorUtil.getColumnIndexOrThrow(query, "private_key");
            int column19 = CursorUtil.getColumnIndexOrThrow(query, "imgs");
            int column20 = CursorUtil.getColumnIndexOrThrow(query, "files");
            int column21 = CursorUtil.getColumnIndexOrThrow(query, "is_favorite");
            int column22 = CursorUtil.getColumnIndexOrThrow(query, "remark");
            int column23 = CursorUtil.getColumnIndexOrThrow(query, "ref_cnt");
            int column24 = CursorUtil.getColumnIndexOrThrow(query, "expire_time");
            int column25 = CursorUtil.getColumnIndexOrThrow(query, "create_time");
            int column26 = CursorUtil.getColumnIndexOrThrow(query, "modify_time");
            tmpList = new ArrayList<DbPwd>(query.getCount());
            while (query.moveToNext()) {
                DbPwd tmpItem = new DbPwd();
                // Columns are copied one by one; only group_id and is_favorite are read without a
                // null check, and is_favorite is true for any non-zero value.
                tmpItem.setId(query.isNull(column1) ? null : query.getInt(column1));
                tmpItem.setType(query.isNull(column2) ? null : query.getString(column2));
                tmpItem.setGroupId(query.getInt(column3));
                tmpItem.setName(query.isNull(column4) ? null : query.getString(column4));
                tmpItem.setLogo(query.isNull(column5) ? null : query.getString(column5));
                tmpItem.setAccount(query.isNull(column6) ? null : query.getString(column6));
                tmpItem.setPassword(query.isNull(column7) ? null : query.getString(column7));
                tmpItem.randPassConfig = query.isNull(column8) ? null : query.getString(column8);
                tmpItem.setPassTips(query.isNull(column9) ? null : query.getString(column9));
                tmpItem.setBindPhone(query.isNull(column10) ? null : query.getString(column10));
                tmpItem.setBindEmail(query.isNull(column11) ? null : query.getString(column11));
                tmpItem.setBindIdCard(query.isNull(column12) ? null : query.getString(column12));
                tmpItem.setUrl(query.isNull(column13) ? null : query.getString(column13));
                tmpItem.setAndroidPkg(query.isNull(column14) ? null : query.getString(column14));
                tmpItem.setPtnPwd(query.isNull(column15) ? null : query.getString(column15));
                tmpItem.setFpPwd(query.isNull(column16) ? null : query.getString(column16));
                tmpItem.setMnemonics(query.isNull(column17) ? null : query.getString(column17));
                tmpItem.setPrivateKey(query.isNull(column18) ? null : query.getString(column18));
                tmpItem.setImgs(query.isNull(column19) ? null : query.getString(column19));
                tmpItem.setFiles(query.isNull(column20) ? null : query.getString(column20));
                tmpItem.setFavorite(query.getInt(column21) != 0);
                tmpItem.setRemark(query.isNull(column22) ? null : query.getString(column22));
                tmpItem.setRefCnt(query.isNull(column23) ? null : query.getInt(column23));
                // The three time columns are read as epoch milliseconds and handed to
                // millisToDate, with NULL passed as null.
                tmpItem.setExpireTime(app.db.convert.AppUtils.millisToDate(query.isNull(column24) ? null : query.getLong(column24)));
                tmpItem.setCreateTime(app.db.convert.AppUtils.millisToDate(query.isNull(column25) ? null : query.getLong(column25)));
                tmpItem.setModifyTime(app.db.convert.AppUtils.millisToDate(query.isNull(column26) ? null : query.getLong(column26)));
                tmpList.add(tmpItem);
            }
        } finally {
            query.close();
            acquire.release();
        }
        if (ALib.isDebug()) {
            TmpDebugUtil.debug("find pwd by domain-{},size-{}", domain, tmpList.size());
        }

        // Password rows carry no app info; buildPasswordItems returns null for an empty list,
        // hence the check before appending them after the stored fields.
        ArrayList<FieldWrapper> items = this.buildPasswordItems(tmpList, null, scheme, domain);
        if (items != null && items.size() > 0) {
            autoFillFields.addAll(items);
        }
        return autoFillFields;
    }

}
