/*
 * Runs one of two jobs as a Callable, chosen by the state value set by the constructor used:
 * answering an autofill fill request, or importing an exported file into the database. For a fill,
 * call parses the FillContext into the client's platform info, the focused node and the list of
 * hinted nodes. It then gathers candidate FieldWrapper datasets from the repository, by package
 * and sign hash for platform 1 or by domain for platform 3. It keeps the datasets that hold a
 * value for the focused hint and turns each into a Dataset with its own RemoteViews row. The
 * import branch passes the codec, session, file content and Uri to BackupUtils and writes an
 * operation log entry. The four final fields hold different types in each state, so each branch
 * casts them back to what its constructor stored.
 */
package app.log;

import me.jzn.core.beans.Pwd;
import app.util.AppUtils;
import me.jzn.alib.ALib;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.TmpDebugUtil;
import android.app.assist.AssistStructure;
import android.content.pm.PackageItemInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.service.autofill.Dataset;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.text.TextUtils;
import android.view.autofill.AutofillValue;
import android.widget.AutoCompleteTextView;
import android.widget.RemoteViews;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;
import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import me.jzn.autofill.MyAutofillService;

import org.slf4j.Logger;

import me.jzn.core.beans.Acc;
import app.assist.parse.FillResponses;
import app.assist.parse.FillSessions;
import app.keybox.util.BackupUtils;
import app.keybox.util.OpLog;
import app.data3.ExportFileCodec;
import com.peldefen.keybox.db.v2.inner.MyTypeConverters;
import util.CommonUtils;
import app.dao.DbSession;
import autofill2.AutofillHint;
import autofill2.FieldWrapper;
import autofill2.HintedViewNode;
import autofill2.PlatformInfo;
import autofill2.ViewNodeTypeChecker;
import app.auth.MultiRoleHolder;
import me.jzn.alib.drawable.DrawableType;
import app.model.Attribute;
import app.util2.PackageUtils;
import app.util2.RawResourceUtils;
import autofill.AutofillNodeFormatter;
import autofill.AutofillRepository;
import autofill4.AutofillSource;
import autofill4.DateAutofillSource;
import autofill4.ListAutofillSource;
import autofill4.TextAutofillSource;
import autofill4.ToggleAutofillSource;

/**
 * The raw Callable returns whatever FillResponses.build gives for a fill and the account value
 * String for an import. Null is returned when the fill cannot go ahead, so callers must handle a
 * null result.
 */
public final class AutofillFillTask implements Callable {
    /**
     * Selects the branch in call: 0 from the fill constructor and 1 from the import constructor.
     * The switch sends every value other than 0 to the import branch.
     */
    public final int state;
    /**
     * Holds the MyAutofillService in fill mode and the import Uri in import mode.
     */
    public final Object target;
    /**
     * Holds the FillContext in fill mode and the ExportFileCodec in import mode.
     */
    public final Object context;
    /**
     * Holds the PersistManager in fill mode, which is later cast to AutofillRepository. In import
     * mode it holds the data model DbSession.
     */
    public final Closeable resource;
    /**
     * Holds the FillRequest in fill mode, read only for its client state. In import mode it holds
     * the Pwd file content.
     */
    public final Object request;

    /**
     * Sets up fill mode. The provider must also be an AutofillRepository, because call casts it to
     * one and will throw ClassCastException otherwise.
     */
    public AutofillFillTask(MyAutofillService service, FillContext fillContext, PersistManager provider, FillRequest fillRequest) {
        state = 0;
        target = service;
        this.context = fillContext;
        this.resource = provider;
        this.request = fillRequest;
    }

    @Override
    public final Object call() throws IOException {
        // State 0 runs the fill. The default label handles state 1 and any other value.
        switch (state) {
            case 0:
                {
                    // The holder's roles as used below: primary is the PlatformInfo, secondary a
                    // String passed to the repository queries, tertiary the focused
                    // HintedViewNode, and extra the list of all hinted nodes. A null holder skips
                    // all the work and reaches the return null after this block.
                    MultiRoleHolder holder = FillSessions.parse((FillContext) this.context, true);
                    if (holder == null) {
                        TmpDebugUtil.debug("no clientinfo, fill NULL");
                    } else {
                        if (ALib.isDebug()) {
                            TmpDebugUtil.debug("autofill FILL---" + ((HintedViewNode) holder.tertiary).hint.name());
                        }
                        // Collects the enum names of every hint on the form, so they can be
                        // matched against stored field hints.
                        ArrayList hintNames = new ArrayList<>();
                        for (HintedViewNode node : (ArrayList<HintedViewNode>) holder.extra) {
                            hintNames.add(node.hint.name());
                        }
                        // When a password field is present, USERNAME is added even if the form has
                        // no username node, so that stored accounts come back with their
                        // usernames. Example: [PASSWORD] becomes [PASSWORD, USERNAME], while
                        // [PASSWORD, USERNAME] stays as it is because of the contains check.
                        if (hintNames.contains(StdAutofillHint.PASSWORD.name())) {
                            StdAutofillHint usernameHint = StdAutofillHint.USERNAME;
                            if (!hintNames.contains(usernameHint.name())) {
                                hintNames.add(usernameHint.name());
                            }
                        }
                        PlatformInfo platformInfo = (PlatformInfo) holder.primary;
                        // The query goes ahead if the service's destroyed flag is false, or if
                        // this is not a debug build and no debugger is connected. Otherwise
                        // control drops to the illegal-state call near the end of this block.
                        if (!((MyAutofillService) target).destroyed || !ALib.isDebug() && !Debug.isDebuggerConnected()) {
                            int platform = platformInfo.platform;
                            List datasets;
                            // Platform 1 is the branch the code itself labels ANDROID: it looks up
                            // stored records by package id.
                            if (platform == 1) {
                                PersistManager provider = (PersistManager) this.resource;
                                String pkgId = platformInfo.appName;
                                // The platform info's webDomain value serves as the sign hash for
                                // this lookup. When it is null, the simpler findFrom lookup by
                                // package id is used instead.
                                String signHash = platformInfo.webDomain;
                                String secondary = (String) holder.secondary;
                                AutofillRepository repository = (AutofillRepository) provider;
                                DbSession dbSession = repository.dbManager.getRoomDb().getPwdGroupDao();
                                DbAutofillFrom from;
                                if (signHash != null) {
                                    RoomDatabase fromDatabase = dbSession.database;
                                    // Three placeholders: the platform literal, the package id and
                                    // the sign hash. A stored row with a NULL sign_hash matches
                                    // any hash, and LIMIT 1 keeps only the first matching row.
                                    RoomSQLiteQuery fromQuery = RoomSQLiteQuery.acquire("SELECT * FROM autofill_from WHERE platform=? AND pkg_id=? AND (sign_hash IS NULL OR sign_hash=?) LIMIT 1",
                                            3);
                                    fromQuery.bindString(1, "ANDROID");
                                    if (pkgId == null) {
                                        fromQuery.bindNull(2);
                                    } else {
                                        fromQuery.bindString(2, pkgId);
                                    }
                                    fromQuery.bindString(3, signHash);
                                    // Room's guard, run before each blocking query in this method.
                                    fromDatabase.assertNotSuspendingTransaction();
                                    Cursor fromCursor = DBUtil.query(fromDatabase, fromQuery, false, null);
                                    try {
                                        // Columns are looked up by name, so the order of columns
                                        // in the table does not matter. A missing column throws
                                        // instead of reading the wrong data.
                                        int idIndex = CursorUtil.getColumnIndexOrThrow(fromCursor, "_id");
                                        int platformIndex = CursorUtil.getColumnIndexOrThrow(fromCursor, "platform");
                                        int labelIndex = CursorUtil.getColumnIndexOrThrow(fromCursor, "label");
                                        int pkgIdIndex = CursorUtil.getColumnIndexOrThrow(fromCursor, "pkg_id");
                                        int signHashIndex = CursorUtil.getColumnIndexOrThrow(fromCursor, "sign_hash");
                                        int webSchemeIndex = CursorUtil.getColumnIndexOrThrow(fromCursor, "web_scheme");
                                        int webDomainIndex = CursorUtil.getColumnIndexOrThrow(fromCursor, "web_domain");
                                        // An empty result leaves from null, and the branch below
                                        // then returns no datasets.
                                        if (fromCursor.moveToFirst()) {
                                            from = new DbAutofillFrom();
                                            if (fromCursor.isNull(idIndex)) {
                                                from.id = null;
                                            } else {
                                                from.id = fromCursor.getInt(idIndex);
                                            }
                                            if (fromCursor.isNull(platformIndex)) {
                                                from.platform = null;
                                            } else {
                                                from.platform = fromCursor.getString(platformIndex);
                                            }
                                            if (fromCursor.isNull(labelIndex)) {
                                                from.label = null;
                                            } else {
                                                from.label = fromCursor.getString(labelIndex);
                                            }
                                            if (fromCursor.isNull(pkgIdIndex)) {
                                                from.pkgId = null;
                                            } else {
                                                from.pkgId = fromCursor.getString(pkgIdIndex);
                                            }
                                            if (fromCursor.isNull(signHashIndex)) {
                                                from.signHash = null;
                                            } else {
                                                from.signHash = fromCursor.getString(signHashIndex);
                                            }
                                            if (fromCursor.isNull(webSchemeIndex)) {
                                                from.webScheme = null;
                                            } else {
                                                from.webScheme = fromCursor.getString(webSchemeIndex);
                                            }
                                            if (fromCursor.isNull(webDomainIndex)) {
                                                from.webDomain = null;
                                            } else {
                                                from.webDomain = fromCursor.getString(webDomainIndex);
                                            }
                                        } else {
                                            from = null;
                                        }
                                    } finally {
                                        fromCursor.close();
                                        fromQuery.release();
                                    }
                                } else {
                                    from = dbSession.findFrom("ANDROID", pkgId);
                                }
                                // With no matching record, the list is empty, and later steps
                                // build a response with no datasets.
                                if (from == null) {
                                    datasets = new ArrayList<>(0);
                                } else {
                                    // These are the stored form-field datasets for this record.
                                    // Password items built further down are appended to this same
                                    // list, which then becomes the datasets.
                                    ArrayList fields = repository.findFields(from, secondary, hintNames);
                                    if (ALib.isDebug()) {
                                        TmpDebugUtil.debug("queryDatasetResult:ds size:" + fields.size());
                                        if (fields.size() > 0) {
                                            StringBuilder message = new StringBuilder("queryDatasetResult:first ds:");
                                            String json = com.alibaba.fastjson2.JSON.toJSONString(fields, new AutofillNodeFormatter());
                                            TmpDebugUtil.debug(message.append(json).toString());
                                        }
                                    }
                                    // A known logo for the package decides where credentials come
                                    // from. With a logo, they come from pwd rows tagged with that
                                    // logo plus third_part rows. Without one, they come from the
                                    // package-name lookup.
                                    LogoRes logoRes = CommonUtils.findLogoRes(pkgId);
                                    ArrayList pwds;
                                    String appLabel;
                                    if (logoRes != null) {
                                        String logoName = logoRes.name();
                                        RoomDatabase pwdDatabase = dbSession.database;
                                        // Selects every pwd row whose logo column equals the
                                        // logo's enum name.
                                        RoomSQLiteQuery pwdQuery = RoomSQLiteQuery.acquire("select * from pwd where logo = ?",
                                                1);
                                        if (logoName == null) {
                                            pwdQuery.bindNull(1);
                                        } else {
                                            pwdQuery.bindString(1, logoName);
                                        }
                                        pwdDatabase.assertNotSuspendingTransaction();
                                        Cursor pwdCursor = DBUtil.query(pwdDatabase, pwdQuery, false, null);
                                        try {
                                            int idIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor, "_id");
                                            int typeIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor, "type");
                                            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "group_id");
                                            int nameIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor, "name");
                                            int logoIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor, "logo");
                                            int accountIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "account");
                                            int passwordIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "password");
                                            int randPassConfigIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "rand_pass_config");
                                            int passTipsIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "pass_tips");
                                            int bindPhoneIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "bind_phone");
                                            int bindEmailIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "bind_email");
                                            int bindIdCardIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "bind_idcard");
                                            int urlIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor, "url");
                                            int androidPkgIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "android_pkg");
                                            int ptnPwdIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "ptn_pwd");
                                            int fpPwdIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "fp_pwd");
                                            int mnemonicsIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "mnemonics");
                                            int privateKeyIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "private_key");
                                            int imgsIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor, "imgs");
                                            int filesIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor, "files");
                                            int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "is_favorite");
                                            int remarkIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "remark");
                                            int refCntIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "ref_cnt");
                                            int expireTimeIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "expire_time");
                                            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "create_time");
                                            int modifyTimeIndex = CursorUtil.getColumnIndexOrThrow(pwdCursor,
                                                    "modify_time");
                                            // Sized from the row count, so the list grows without
                                            // reallocating.
                                            pwds = new ArrayList<>(pwdCursor.getCount());
                                            while (pwdCursor.moveToNext()) {
                                                DbPwd pwd = new DbPwd();
                                                Integer id;
                                                if (pwdCursor.isNull(idIndex)) {
                                                    id = null;
                                                } else {
                                                    id = pwdCursor.getInt(idIndex);
                                                }
                                                pwd.setId(id);
                                                pwd.setType(pwdCursor.isNull(typeIndex) ? null
                                                        : pwdCursor.getString(typeIndex));
                                                // group_id is read without a null check, unlike most
                                                // columns here.
                                                pwd.setGroupId(pwdCursor.getInt(groupIdIndex));
                                                pwd.setName(pwdCursor.isNull(nameIndex) ? null
                                                        : pwdCursor.getString(nameIndex));
                                                pwd.setLogo(pwdCursor.isNull(logoIndex) ? null
                                                        : pwdCursor.getString(logoIndex));
                                                pwd.setAccount(pwdCursor.isNull(accountIndex) ? null
                                                        : pwdCursor.getString(accountIndex));
                                                pwd.setPassword(pwdCursor.isNull(passwordIndex) ? null
                                                        : pwdCursor.getString(passwordIndex));
                                                if (pwdCursor.isNull(randPassConfigIndex)) {
                                                    pwd.randPassConfig = null;
                                                } else {
                                                    pwd.randPassConfig = pwdCursor.getString(randPassConfigIndex);
                                                }
                                                pwd.setPassTips(pwdCursor.isNull(passTipsIndex) ? null
                                                        : pwdCursor.getString(passTipsIndex));
                                                pwd.setBindPhone(pwdCursor.isNull(bindPhoneIndex) ? null
                                                        : pwdCursor.getString(bindPhoneIndex));
                                                pwd.setBindEmail(pwdCursor.isNull(bindEmailIndex) ? null
                                                        : pwdCursor.getString(bindEmailIndex));
                                                pwd.setBindIdCard(pwdCursor.isNull(bindIdCardIndex) ? null
                                                        : pwdCursor.getString(bindIdCardIndex));
                                                pwd.setUrl(pwdCursor.isNull(urlIndex) ? null
                                                        : pwdCursor.getString(urlIndex));
                                                String androidPkg;
                                                if (pwdCursor.isNull(androidPkgIndex)) {
                                                    androidPkg = null;
                                                } else {
                                                    androidPkg = pwdCursor.getString(androidPkgIndex);
                                                }
                                                pwd.setAndroidPkg(androidPkg);
                                                String ptnPwd;
                                                if (pwdCursor.isNull(ptnPwdIndex)) {
                                                    ptnPwd = null;
                                                } else {
                                                    ptnPwd = pwdCursor.getString(ptnPwdIndex);
                                                }
                                                pwd.setPtnPwd(ptnPwd);
                                                String fpPwd;
                                                if (pwdCursor.isNull(fpPwdIndex)) {
                                                    fpPwd = null;
                                                } else {
                                                    fpPwd = pwdCursor.getString(fpPwdIndex);
                                                }
                                                pwd.setFpPwd(fpPwd);
                                                String mnemonics;
                                                if (pwdCursor.isNull(mnemonicsIndex)) {
                                                    mnemonics = null;
                                                } else {
                                                    mnemonics = pwdCursor.getString(mnemonicsIndex);
                                                }
                                                pwd.setMnemonics(mnemonics);
                                                String privateKey;
                                                if (pwdCursor.isNull(privateKeyIndex)) {
                                                    privateKey = null;
                                                } else {
                                                    privateKey = pwdCursor.getString(privateKeyIndex);
                                                }
                                                pwd.setPrivateKey(privateKey);
                                                String imgs;
                                                if (pwdCursor.isNull(imgsIndex)) {
                                                    imgs = null;
                                                } else {
                                                    imgs = pwdCursor.getString(imgsIndex);
                                                }
                                                pwd.setImgs(imgs);
                                                String files;
                                                if (pwdCursor.isNull(filesIndex)) {
                                                    files = null;
                                                } else {
                                                    files = pwdCursor.getString(filesIndex);
                                                }
                                                pwd.setFiles(files);
                                                // Any non-zero stored value counts as favorite.
                                                pwd.setFavorite(pwdCursor.getInt(isFavoriteIndex) != 0);
                                                String remark;
                                                if (pwdCursor.isNull(remarkIndex)) {
                                                    remark = null;
                                                } else {
                                                    remark = pwdCursor.getString(remarkIndex);
                                                }
                                                pwd.setRemark(remark);
                                                Integer refCnt;
                                                if (pwdCursor.isNull(refCntIndex)) {
                                                    refCnt = null;
                                                } else {
                                                    refCnt = pwdCursor.getInt(refCntIndex);
                                                }
                                                pwd.setRefCnt(refCnt);
                                                // The three timestamps stay null when the column is
                                                // NULL. Otherwise the long goes through the shared
                                                // type converter to become the bean's time value.
                                                pwd.setExpireTime(MyTypeConverters.fromTimestamp(pwdCursor.isNull(expireTimeIndex) ? null
                                                        : Long.valueOf(pwdCursor.getLong(expireTimeIndex))));
                                                pwd.setCreateTime(MyTypeConverters.fromTimestamp(pwdCursor.isNull(createTimeIndex) ? null
                                                        : Long.valueOf(pwdCursor.getLong(createTimeIndex))));
                                                pwd.setModifyTime(MyTypeConverters.fromTimestamp(pwdCursor.isNull(modifyTimeIndex) ? null
                                                        : Long.valueOf(pwdCursor.getLong(modifyTimeIndex))));
                                                pwds.add(pwd);
                                            }
                                        } finally {
                                            pwdCursor.close();
                                            pwdQuery.release();
                                        }
                                        int logoNameRes = logoRes.getLogoNameRes();
                                        Resources resources = RawResourceUtils.resources;
                                        // The display label for the dataset comes from the logo's
                                        // string resource, not from the package manager.
                                        appLabel = AppUtils.appContext.getString(logoNameRes);
                                        String thirdPartLogo = logoRes.name();
                                        RoomDatabase thirdPartDatabase = dbSession.database;
                                        // Only third_part rows with no link_id are taken, so
                                        // linkId on every bean built below is always null.
                                        RoomSQLiteQuery thirdPartQuery = RoomSQLiteQuery.acquire("select * from third_part where logo = ? and link_id is null",
                                                1);
                                        if (thirdPartLogo == null) {
                                            thirdPartQuery.bindNull(1);
                                        } else {
                                            thirdPartQuery.bindString(1, thirdPartLogo);
                                        }
                                        thirdPartDatabase.assertNotSuspendingTransaction();
                                        Cursor thirdPartCursor = DBUtil.query(thirdPartDatabase, thirdPartQuery, false, null);
                                        ArrayList thirdParts;
                                        try {
                                            int idIndex = CursorUtil.getColumnIndexOrThrow(thirdPartCursor, "_id");
                                            int pwdIdIndex = CursorUtil.getColumnIndexOrThrow(thirdPartCursor,
                                                    "pwd_id");
                                            int logoIndex = CursorUtil.getColumnIndexOrThrow(thirdPartCursor, "logo");
                                            int linkIdIndex = CursorUtil.getColumnIndexOrThrow(thirdPartCursor,
                                                    "link_id");
                                            int accountIndex = CursorUtil.getColumnIndexOrThrow(thirdPartCursor,
                                                    "account");
                                            int passwordIndex = CursorUtil.getColumnIndexOrThrow(thirdPartCursor,
                                                    "password");
                                            thirdParts = new ArrayList<>(thirdPartCursor.getCount());
                                            while (thirdPartCursor.moveToNext()) {
                                                DbThirdPart part = new DbThirdPart();
                                                // id and pwd_id are read as longs with no null
                                                // check.
                                                part.setId(thirdPartCursor.getLong(idIndex));
                                                part.setPwdId(thirdPartCursor.getLong(pwdIdIndex));
                                                part.setLogo(thirdPartCursor.isNull(logoIndex) ? null
                                                        : thirdPartCursor.getString(logoIndex));
                                                part.setLinkId(thirdPartCursor.isNull(linkIdIndex) ? null
                                                        : Integer.valueOf(thirdPartCursor.getInt(linkIdIndex)));
                                                part.setAccount(thirdPartCursor.isNull(accountIndex) ? null
                                                        : thirdPartCursor.getString(accountIndex));
                                                part.setPassword(thirdPartCursor.isNull(passwordIndex) ? null
                                                        : thirdPartCursor.getString(passwordIndex));
                                                thirdParts.add(part);
                                            }
                                        } finally {
                                            thirdPartCursor.close();
                                            thirdPartQuery.release();
                                        }
                                        // Each third-party login that has both an account and a
                                        // password becomes a minimal DbPwd with only account,
                                        // password and logo. Because its password is non-null, it
                                        // passes the name/password filter below.
                                        if (thirdParts.size() > 0) {
                                            pwds = new ArrayList<>(pwds);
                                            for (DbThirdPart part : (ArrayList<DbThirdPart>) thirdParts) {
                                                if (part.getAccount() != null && part.getPassword() != null) {
                                                    DbPwd pwd = new DbPwd();
                                                    pwd.setAccount(part.getAccount());
                                                    pwd.setPassword(part.getPassword());
                                                    pwd.setLogo(part.getLogo());
                                                    pwds.add(pwd);
                                                }
                                            }
                                        }
                                    } else {
                                        // The result is copied into an ArrayList so the removal
                                        // pass below can call Iterator.remove. The label comes
                                        // from the installed app's trimmed label, or null if the
                                        // package info is not found.
                                        pwds = new ArrayList<>(dbSession.getPasswordOnlyByPkgName(pkgId));
                                        PackageItemInfo pkgInfo = PackageUtils.getApplicationInfo(pkgId);
                                        appLabel = pkgInfo != null ? StrUtil.trim(pkgInfo.loadLabel(AppUtils.appContext.getPackageManager())) : null;
                                    }
                                    if (ALib.isDebug()) {
                                        TmpDebugUtil.debug("find pwd by logo-{},size-{}", logoRes, pwds.size());
                                    }
                                    // Drops any entry that has neither a name nor a password,
                                    // since it has nothing to show or fill.
                                    Iterator pwdIterator = pwds.iterator();
                                    while (pwdIterator.hasNext()) {
                                        DbPwd pwd = (DbPwd) pwdIterator.next();
                                        if (pwd.getName() == null && pwd.getPassword() == null) {
                                            pwdIterator.remove();
                                        }
                                    }
                                    if (pwds.size() > 0) {
                                        // The attribute passes the app label, the platform literal
                                        // and the package id to buildPasswordItems. Its result may
                                        // be null or empty, and both cases are checked before
                                        // appending.
                                        Attribute attribute = new Attribute();
                                        attribute.value = appLabel;
                                        attribute.label = "ANDROID";
                                        attribute.hint = pkgId;
                                        ArrayList passwordItems = repository.buildPasswordItems(pwds, attribute, null, null);
                                        if (passwordItems != null && passwordItems.size() > 0) {
                                            fields.addAll(passwordItems);
                                        }
                                    }
                                    datasets = fields;
                                }
                            } else {
                                // Platforms 1 and 3 are handled; any other value, including 2,
                                // goes to throwUnreachable. The message names the value the same
                                // way as the platform branch: 1 as ANDROID, 2 as IOS, 3 as WEB,
                                // anything else as null.
                                if (platform != 3) {
                                    ThrowHelper.throwUnreachable("unsupport platform:"
                                            .concat(platform != 1 ? platform != 2 ? platform != 3 ? "null" : "WEB" : "IOS" : "ANDROID"));
                                    return null;
                                }
                                PersistManager provider = (PersistManager) this.resource;
                                String appPackage = platformInfo.appPackage;
                                String appSignature = platformInfo.appSignature;
                                String secondary = (String) holder.secondary;
                                // Platform 3 looks up stored passwords by the app package and
                                // signature together with the same secondary string and hint
                                // names.
                                datasets = ((AutofillRepository) provider).findPasswordsByDomain(appPackage, appSignature, secondary, hintNames);
                            }
                            boolean credentialFocus;
                            // Debug builds log the dataset count and the joined field ids. Both
                            // branches start credentialFocus as false; it is set again once the
                            // matches are known.
                            if (ALib.isDebug()) {
                                ArrayList fieldIds = new ArrayList<>();
                                for (FieldWrapper wrapper : (List<FieldWrapper>) datasets) {
                                    fieldIds.add(wrapper.fieldId);
                                }
                                Integer size = datasets.size();
                                String joinedIds = TextUtils.join(",", fieldIds);
                                Object[] args = new Object[2];
                                credentialFocus = false;
                                args[0] = size;
                                args[1] = joinedIds;
                                TmpDebugUtil.debug("fill find datasets,size:{} -- {}", args);
                            } else {
                                credentialFocus = false;
                            }
                            // The request's client state goes into every FillResponses.build call
                            // below.
                            Bundle clientState = ((FillRequest) this.request).getClientState();
                            // Debug-only check that every dataset's appName is either null or
                            // equal to the client's. The first mismatch is reported and ends the
                            // fill with null; if the iterator runs out, the labeled break skips
                            // the report.
                            checkPackages: {
                                if (ALib.isDebug()) {
                                    PlatformInfo clientInfo = (PlatformInfo) holder.primary;
                                    if (clientInfo != null) {
                                        String clientPkg = clientInfo.appName;
                                        Iterator datasetIterator = datasets.iterator();
                                        FieldWrapper wrapper;
                                        String dbPkg;
                                        do {
                                            if (!datasetIterator.hasNext()) {
                                                break checkPackages;
                                            }
                                            wrapper = (FieldWrapper) datasetIterator.next();
                                            dbPkg = wrapper.platformInfo.appName;
                                        } while (dbPkg == null || dbPkg.equals(clientPkg));
                                        ErrorReporter.report("client:", clientPkg, " != db:", wrapper.platformInfo.appName);
                                        return null;
                                    }
                                }
                            }
                            // Keep the nodes only if both a username and a password field are present.
                            ArrayList saveNodes = (ArrayList) holder.extra;
                            // An empty node list stays an empty list rather than null. The loop
                            // stops as soon as both hints have been seen, so the list is kept
                            // whatever nodes follow.
                            if (saveNodes.size() != 0) {
                                Iterator nodeIterator = saveNodes.iterator();
                                boolean hasUsername = false;
                                boolean hasPassword = false;
                                do {
                                    if (!nodeIterator.hasNext()) {
                                        saveNodes = null;
                                        break;
                                    }
                                    HintedViewNode node = (HintedViewNode) nodeIterator.next();
                                    if (!hasUsername && AutofillHint.USERNAME.equals(node.hint)) {
                                        hasUsername = true;
                                    }
                                    if (!hasPassword && AutofillHint.PASSWORD.equals(node.hint)) {
                                        hasPassword = true;
                                    }
                                } while (!hasUsername || !hasPassword);
                            }
                            HintedViewNode focused = (HintedViewNode) holder.tertiary;
                            AssistStructure.ViewNode focusedView = focused.viewNode;
                            AutofillHint focusedHint = focused.hint;
                            // The focused view's class name decides whether the view is an
                            // AutoCompleteTextView subclass. A blank name, or a class this process
                            // cannot load, counts as not one.
                            String className = focusedView.getClassName();
                            boolean isAutoComplete;
                            if (className != null && className.length() > 0) {
                                try {
                                    isAutoComplete = CommUtil.isSubClass(Class.forName(className), AutoCompleteTextView.class);
                                } catch (ClassNotFoundException e) {
                                    isAutoComplete = false;
                                }
                            } else {
                                isAutoComplete = false;
                            }
                            // For an auto-complete view, the response carries no datasets, only
                            // the client state and save nodes.
                            if (isAutoComplete) {
                                return FillResponses.build(clientState, null, saveNodes);
                            }
                            // Only datasets holding an entry for the focused hint are kept. If
                            // none do, matched becomes null and the response is built without
                            // datasets.
                            ArrayList matched = new ArrayList<>();
                            for (FieldWrapper wrapper : (List<FieldWrapper>) datasets) {
                                if (wrapper.findEntry(focusedHint) != null) {
                                    matched.add(wrapper);
                                }
                            }
                            if (matched.size() <= 0) {
                                matched = null;
                            }
                            if (matched != null && matched.size() != 0) {
                                // Focus on a username or password field selects the
                                // account-and-masked-password row layout. Any other hint gets the
                                // single-text layout.
                                if (focusedHint == AutofillHint.USERNAME || focusedHint == AutofillHint.PASSWORD) {
                                    credentialFocus = true;
                                }
                                ArrayList nodes = (ArrayList) holder.extra;
                                // Indexes the form nodes by hint. If two nodes share a hint, the
                                // later one in the list replaces the earlier, so only that node
                                // can be filled for the hint.
                                HashMap nodesByHint = new HashMap<>();
                                for (HintedViewNode node : (ArrayList<HintedViewNode>) nodes) {
                                    nodesByHint.put(node.hint, node);
                                }
                                ArrayList result = new ArrayList<>(matched.size());
                                for (FieldWrapper wrapper : (ArrayList<FieldWrapper>) matched) {
                                    // Defaults to empty, so a dataset with no password entry shows
                                    // an empty mask of length zero.
                                    String password = "";
                                    RemoteViews views;
                                    if (credentialFocus) {
                                        TextAutofillSource accountSource = wrapper.findEntry(AutofillHint.USERNAME) == null ? null
                                                : (TextAutofillSource) wrapper.findEntry(AutofillHint.USERNAME).value;
                                        TextAutofillSource passwordSource = wrapper.findEntry(AutofillHint.PASSWORD) == null ? null
                                                : (TextAutofillSource) wrapper.findEntry(AutofillHint.PASSWORD).value;
                                        String title = wrapper.label;
                                        DrawableType icon = wrapper.metadata;
                                        // In debug builds, a matched dataset with no password
                                        // entry is treated as an illegal state.
                                        if (ALib.isDebug() && passwordSource == null) {
                                            ThrowHelper.throwIllegalState("pass from db is NULL");
                                            return null;
                                        }
                                        String account;
                                        if (accountSource == null) {
                                            account = null;
                                        } else {
                                            account = accountSource.text;
                                        }
                                        if (passwordSource != null) {
                                            password = passwordSource.text;
                                        }
                                        // A null label selects the layout without a title.
                                        // Otherwise the title layout is used, and the label is set
                                        // into its title view.
                                        if (title == null) {
                                            int length = password.length();
                                            String packageName = AppUtils.appContext.getPackageName();
                                            views = new RemoteViews(packageName, R.layout.autofill_acc_pass_list_item);
                                            views.setTextViewText(R.id.account, account);
                                            views.setTextViewText(R.id.pass, new String(new char[length]).replace('\0', '\u00b7'));
                                            if (icon != null) {
                                                icon.setRemoteViews(views, R.id.icon);
                                            }
                                        } else {
                                            int length = password.length();
                                            String packageName = AppUtils.appContext.getPackageName();
                                            views = new RemoteViews(packageName,
                                                    R.layout.autofill_acc_pass_title_list_item);
                                            views.setTextViewText(R.id.account, account);
                                            views.setTextViewText(R.id.pass, new String(new char[length]).replace('\0', '\u00b7'));
                                            if (icon != null) {
                                                icon.setRemoteViews(views, R.id.icon);
                                            }
                                            views.setTextViewText(androidx.media.R.id.title, title);
                                        }
                                    } else {
                                        AutofillHint usernameHint = AutofillHint.USERNAME;
                                        String text;
                                        // The row text depends on the source type: text and list
                                        // sources give their text, a toggle gives "true" or
                                        // "false", and a date is formatted by CommUtil.fmtDate.
                                        // Any other type goes to throwIllegalArgument with the
                                        // class's simple name.
                                        if (focusedHint != usernameHint && focusedHint != AutofillHint.PASSWORD) {
                                            AutofillSource source = wrapper.findEntry(focusedHint).value;
                                            if (source instanceof TextAutofillSource) {
                                                text = ((TextAutofillSource) source).text;
                                            } else if (source instanceof ListAutofillSource) {
                                                text = ((ListAutofillSource) source).text;
                                            } else if (source instanceof ToggleAutofillSource) {
                                                text = Boolean.toString(((ToggleAutofillSource) source).checked);
                                            } else {
                                                if (!(source instanceof DateAutofillSource)) {
                                                    ThrowHelper.throwIllegalArgument("\u672a\u77e5\u7684value\u7c7b\u578b:"
                                                            .concat(source.getClass().getSimpleName()));
                                                    return null;
                                                }
                                                // The timestamp is passed to java.util.Date, which
                                                // reads it as milliseconds since the epoch.
                                                long timestamp = ((DateAutofillSource) source).timestamp;
                                                Date date = new Date(timestamp);
                                                Logger logger = CommUtil.log;
                                                text = CommUtil.fmtDate(date);
                                            }
                                        } else {
                                            if (ALib.isDebug()) {
                                                AutofillHint passwordHint = AutofillHint.PASSWORD;
                                                if (focusedHint == passwordHint && wrapper.findEntry(passwordHint) == null) {
                                                    ThrowHelper.throwIllegalState("\u7126\u70b9\u662fpassword,dataset\u5374\u4e0d\u5305\u542bpassword");
                                                    return null;
                                                }
                                                if (focusedHint == usernameHint && wrapper.findEntry(usernameHint) == null) {
                                                    ThrowHelper.throwIllegalState("\u7126\u70b9\u662fusername,dataset\u5374\u4e0d\u5305\u542busername");
                                                    return null;
                                                }
                                            }
                                            TextAutofillSource usernameSource = (TextAutofillSource) wrapper.findEntry(usernameHint).value;
                                            if (usernameSource == null) {
                                                usernameSource = new TextAutofillSource("");
                                            }
                                            text = usernameSource.text.toString() + "\n\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7";
                                        }
                                        DrawableType icon = wrapper.metadata;
                                        String packageName = AppUtils.appContext.getPackageName();
                                        // Non-credential rows use the generic single-text layout,
                                        // with the icon added when the dataset has one.
                                        views = new RemoteViews(packageName, R.layout.multidataset_service_list_item);
                                        views.setTextViewText(androidx.media.R.id.text, text);
                                        if (icon != null) {
                                            icon.setRemoteViews(views, R.id.icon);
                                        }
                                    }
                                    // Each entry is filled only when the form has a node with the
                                    // same hint and that node's text is null or empty, so text the
                                    // user already typed is never overwritten. A node whose type
                                    // fails the check is logged and skipped, and the dataset's
                                    // other entries are still set. A dataset with nothing set is
                                    // left out.
                                    Dataset.Builder builder = new Dataset.Builder(views).setId(wrapper.fieldId);
                                    // Becomes true only when at least one entry was written into
                                    // the builder.
                                    boolean hasValue = false;
                                    for (ViewNodeTypeChecker entry : (ArrayList<ViewNodeTypeChecker>) wrapper.entries) {
                                        HintedViewNode node = (HintedViewNode) nodesByHint.get(entry.hint);
                                        if (node != null && StrUtil.trim(node.viewNode.getText()) == null) {
                                            try {
                                                // If the node's type does not suit this entry, this
                                                // call throws. The catch below logs the throwable
                                                // and moves to the next entry.
                                                entry.checkViewNodeType(node.viewNode);
                                            } catch (Throwable e) {
                                                AppUtils.getAppLogger().error("\u81ea\u52a8\u586b\u586b\u5145\u524d\u540e\u7aef\u5339\u914d\u9519\u8bef.",
                                                        e);
                                                continue;
                                            }
                                            // Each entry converts its own source into the
                                            // AutofillValue it sets on the node's autofill id.
                                            AutofillValue value = entry.value.toAutofillValue();
                                            builder.setValue(node.viewNode.getAutofillId(), value);
                                            hasValue = true;
                                        }
                                    }
                                    if (hasValue) {
                                        // The result list can still be empty when every matched
                                        // dataset had nothing to write.
                                        result.add(builder.build());
                                    }
                                }
                                // The built datasets go out together with the save nodes, which
                                // are null unless a username and a password node were both
                                // present.
                                return FillResponses.build(clientState, result, saveNodes);
                            }
                            return FillResponses.build(clientState, null, saveNodes);
                        }
                        // Reached only when the destroyed-service check fails. If this helper
                        // returns instead of throwing, the fill ends with null.
                        ThrowHelper.throwIllegalState("\u5c1a\u672a\u67e5\u8be2\u5b8c\u6210\uff0cautofillservice\u5df2\u7ecf\u5173\u95ed");
                    }
                    return null;
                }
            default:
                {
                    // The import branch casts the fields back to what the import constructor
                    // stored: codec, data session, file content and Uri.
                    ExportFileCodec codec = (ExportFileCodec) this.context;
                    app.data.model.DbSession session = (app.data.model.DbSession) this.resource;
                    Pwd fileContent = (Pwd) this.request;
                    Uri uri = (Uri) target;
                    Acc account = session.context;
                    // The import runs against the session's database for the session's account. If
                    // it throws, nothing is logged and the exception propagates from call.
                    BackupUtils.importDatabase(codec, session.database, account, fileContent, uri);
                    String name = account.value;
                    File logFile = OpLog.logFile;
                    // Writes an operation log entry with code 9, named after the account value.
                    OpLog.write(9, name, "import pass:" + name);
                    // The account value is the result of an import task.
                    return account.value;
                }
        }
    }

    /**
     * Sets up import mode. call will use these four values only in its default branch.
     */
    public AutofillFillTask(ExportFileCodec codec, app.data.model.DbSession session, Pwd fileContent, Uri uri) {
        state = 1;
        this.context = codec;
        this.resource = session;
        this.request = fileContent;
        target = uri;
    }
}
