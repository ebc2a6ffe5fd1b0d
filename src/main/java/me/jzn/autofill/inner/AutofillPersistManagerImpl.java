/*
 * Implements autofill persistence on the encrypted database of the account chosen for autofill.
 * The constructor reads that account and its stored key and opens a DbManager. close releases the
 * DbManager, so an instance cannot be used after it is closed. Each lookup first builds datasets
 * from the recorded autofill fields of the matching source, grouped by dataset id. It then appends
 * username/password datasets made from saved password entries, matched by logo, package or domain.
 * Saving converts the wrappers to datasets and writes them inside one transaction.
 */
package me.jzn.autofill.inner;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Icon;

import com.alibaba.fastjson.JSON;
import com.peldefen.keybox.R;
import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.beans.autofill.AutofillField;
import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import com.peldefen.keybox.db.v2.DbManager;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.autofill.converts.FromDbAutofill;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.inner.room.dao.DbAutofillDao;
import com.peldefen.keybox.db.v2.inner.utils.AuxAutofillDbUtil;
import com.peldefen.keybox.db.v2.inner.utils.DebugRoomCacheUtil;
import com.peldefen.keybox.db.v2.inner.utils.GroupByUtil;
import com.peldefen.keybox.lib.DevFlagConfig;
import com.peldefen.keybox.lib.misc.AccPref;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.lib.util.PrefUtil;
import com.peldefen.keybox.logores.LogoPkgMap;
import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jzn.alib.ALib;
import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.drawable.IconDrawableType;
import me.jzn.alib.drawable.ResDrawableType;
import me.jzn.alib.utils.AndrUtil;
import me.jzn.alib.utils.ResUtil;
import me.jzn.autofill.AutofillPersistManager;
import me.jzn.autofill.inner.beans.AutofillDatasetWrap;
import me.jzn.autofill.inner.beans.Platform;
import me.jzn.core.Core;
import me.jzn.core.beans.Acc;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.EnumUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.TmpDebugUtil;

public class AutofillPersistManagerImpl implements AutofillPersistManager {
    /**
     * Set in the constructor and nulled in close. Every method uses it, so none of them can run
     * after close.
     */
    private DbManager mDbManager;
    private Acc mAcc;

    public AutofillPersistManagerImpl() {
        Acc acc = PrefUtil.getAutofillAcc();
        // Construction fails outright when no account has been chosen for autofill.
        if (acc==null) {
            throw new IllegalStateException("尚未设置自动填充");
        }
        mAcc = acc;
        AccPref accPref = new AccPref(acc);
        byte[] dbkey= accPref.getKeyFromAutofillToken();
        // The database key comes from the account's autofill token. A null key means autofill is
        // on but the key needed to open the database is missing.
        if (dbkey==null) {
            throw new ShouldNotRunHereException("自动填充开启，但是没有KEY");
        }

        // In debug builds the Room cache helper is turned off only while the DbManager is being
        // built, and turned back on right after.
        if (Core.isDebug()) {
            DebugRoomCacheUtil.enable(false);
        }

        mDbManager = new DbManager(DevFlagConfig.DEV_SHOW_SQL, acc.value, dbkey);
        if (Core.isDebug()) {
            TmpDebugUtil.debug("persistManager init");
            DebugRoomCacheUtil.enable(true);
        }
    }

    /**
     * 根据包名、URL获取
     * @param pkgId 包名
     * @param webDomain 主域，比如www.baidu.com，则主域为baidu.com
     * @param pageName 传过来的页面名称，也可能是null
     */
    @Override
    public List<AutofillDatasetWrap> getAndroidAutoFillData(String pkgId, String webDomain,
                                                       String pageName, List<String> hints) {
        DbAutofillDao dao = mDbManager.getRoomDb().getPwdGroupDao();
        DbAutofillFrom from;
        // With a web domain the source lookup is narrowed to that domain under the package;
        // without one it matches on the package alone.
        if (webDomain != null) {
            from = dao.getAppFrom(Platform.ANDROID.name(), pkgId, webDomain);
        } else {
            from = dao.getAppFrom(Platform.ANDROID.name(), pkgId);
        }
        // With no recorded source this returns an empty list and skips the saved-password part as
        // well, unlike the web lookup.
        if (from==null) {
            return new ArrayList<>(0);
        }

        // 由自动填充记录直接产生的数据集
        List<AutofillDatasetWrap> dswraps = _getDatasets(from, pageName, hints);

        if (Core.isDebug()) {
            TmpDebugUtil.debug("queryDatasetResult:ds size:" + dswraps.size());
            if (dswraps.size() > 0) {
                TmpDebugUtil.debug("queryDatasetResult:first ds:" + JSON.toJSONString(dswraps));
            }
        }

        // 另外查询一下全部字段，抽出UserName和Passwd，弄成一个dataset，以补充结果.
        LogoRes logoRes = LogoPkgMap.getLogo(pkgId);
        List<DbPwd> pwds;
        String appName;
        // If the package maps to a known logo, passwords are found by logo name and the label
        // comes from the logo's name resource. Otherwise they are found by package name and the
        // label comes from the installed app. The label is null when the app is not installed.
        if (logoRes != null) {
            pwds =  dao.getPasswordOnlyByLogo(logoRes.name());
            appName = ResUtil.getString(logoRes.getLogoNameRes());
        } else {
            pwds =  dao.getPasswordOnlyByPkgName(pkgId);
            ApplicationInfo ai=AndrUtil.getAppInfo(pkgId);
            if (ai==null) appName=null;
            else appName=StrUtil.trim(ai.loadLabel(ALib.app().getPackageManager()));
        }
        if (Core.isDebug()) {
            TmpDebugUtil.debug("find pwd by logo-{},size-{}", logoRes,
                    pwds==null?0:pwds.size());
        }

        if (pwds!=null) {
            Iterator<DbPwd> it = pwds.iterator();
            while(it.hasNext()) {
                DbPwd pwd = it.next();
                // Only entries with neither a name nor a password are removed here.
                // __dbPwdToDataset also drops entries with no password or no usable username.
                if (pwd.getName()==null && pwd.getPassword()==null) {
                    it.remove();
                }
            }

            if (pwds.size()>0) {
                AppInfo appInfo = new AppInfo();
                appInfo.label = appName;
                appInfo.platform = Platform.ANDROID.name();
                appInfo.pkgId = pkgId;
                List<AutofillDatasetWrap> pwdDataSets
                       = __dbPwdToDataset(pwds, appInfo, null);
                if (pwdDataSets!=null && pwdDataSets.size() > 0) {
                    dswraps.addAll(pwdDataSets);
                }
            }

        }


        return dswraps;
    }

    /**
     * 根据主域、URL获取。
     * @param webDomain 主域，比如www.baidu.com，则主域为baidu.com
     * @param extra 比如ios下safari传过来的URL，没有别的端口也刚好。
     * @param pageName 传过来的页面名称，也可能是null
     */
    @Override
    public List<AutofillDatasetWrap> getWebAutoFillData(String webDomain, String extra,
                                                        String pageName, List<String> hints) {
        DbAutofillDao dao = mDbManager.getRoomDb().getPwdGroupDao();
        // getWebFrom may return null. _getDatasets turns that into an empty list, so the
        // saved-password part below still runs.
        DbAutofillFrom from = dao.getWebFrom(webDomain);
        List<AutofillDatasetWrap> dswraps = _getDatasets(from, pageName, hints);

        List<DbPwd> pwds = dao.getPasswordOnlyByUrl(webDomain);
        if (Core.isDebug()) {
            TmpDebugUtil.debug("find pwd by domain-{},size-{}", webDomain,
                    pwds==null?0:pwds.size());
        }
        List<AutofillDatasetWrap> pwdDataSets
                        = __dbPwdToDataset(pwds, null, webDomain);
        // __dbPwdToDataset returns null for an empty input, hence the null check.
        if (pwdDataSets!=null && pwdDataSets.size() > 0) {
            dswraps.addAll(pwdDataSets);
        }

        return dswraps;
    }

    /**
     * 把dbpwd转成有title的 自动填充数据集
     */
    private List<AutofillDatasetWrap> __dbPwdToDataset(List<DbPwd> pwds,
                                                   AppInfo appInfo, String webDomain) {
        // Returns null, not an empty list, when there are no entries; both callers check for this.
        if (pwds==null || pwds.size() == 0) return null;

        List<AutofillDatasetWrap> dswp = new ArrayList<>(pwds.size());
        for (DbPwd pwd :pwds) {
            if (pwd.getPassword() == null) continue;

            // The username falls back in order: account, bound phone, bound email, bound ID card.
            // For example, with no account but a bound phone, the phone is used. If none is set,
            // the entry is skipped.
            String uname = pwd.getAccount();
            if (uname == null) uname = pwd.getBindPhone();
            if (uname==null) uname = pwd.getBindEmail();
            if (uname==null) uname = pwd.getBindIdCard();
            if (uname == null) continue;

            List<AutofillField> fields = new ArrayList<>(pwds.size()*2);
            fields.add(new AutofillField(StdAutofillHint.USERNAME,
                    AutofillValueType.TEXT, uname));
            fields.add(new AutofillField(StdAutofillHint.PASSWORD,
                    AutofillValueType.TEXT, pwd.getPassword()));

            AutofillDataset ds = new AutofillDataset();
            ds.app = appInfo;
            ds.webDomain = webDomain;
            ds.fields = fields;

            AutofillDatasetWrap ret=new AutofillDatasetWrap(ds);
            // The title is the entry's name, which may be null, because only entries lacking both
            // name and password were removed earlier.
            ret.title = pwd.getName();
            ret.icon = __genPwdIcon(pwd);
            dswp.add(ret);
        }

        return dswp;
    }

    /**
     * Picks an icon in this order: the entry's own logo; then the logo mapped to its Android
     * package; then the installed app's icon if all-package queries are supported, or else a logo
     * file saved under the account's path; and finally the default group icon.
     */
    private DrawableType __genPwdIcon(DbPwd dbPwd) {
        // A logo value that does not resolve to a LogoRes gives null and falls through to the
        // package checks.
        LogoRes logo = EnumUtil.valueOrNull(dbPwd.getLogo(), LogoRes.class);
        if (logo != null) {
            return new ResDrawableType(logo.getLogoIconRes());
        }

        String pkg = dbPwd.getAndroidPkg();
        if (pkg!=null) {
            LogoRes pkgLogoRes = LogoPkgMap.getLogo(pkg);
            if (pkgLogoRes != null) {
                return new ResDrawableType(pkgLogoRes.getLogoIconRes());
            }

            if (AndrUtil.supportQueryAllPackage()) {
                ApplicationInfo appInfo = AndrUtil.getAppInfo(pkg);
                if (appInfo != null) {
                    int logoId = appInfo.icon;
                    // An icon id of 0 means the app declares no icon, so the default icon is used
                    // instead.
                    if (logoId != 0) {
                        return DrawableType.fromLogo(appInfo);
                    }
                }
            } else {
                // When the installed app cannot be queried, a logo file saved for this account and
                // package is used if it exists.
                File file = PathRuleUtil.getLogoFile(mAcc, pkg);
                if (file.exists()) {
                    Icon icon = Icon.createWithFilePath(file.getAbsolutePath());
                    return new IconDrawableType(icon);
                }
            }
        }

        return new ResDrawableType(R.drawable.ic_grp_default);
    }

    /**
     * 按hints查出字段，再根据pageName过滤，再把这些数据按照 DatasetId 分组
     * 再转成AutofillDataSet
     */
    private List<AutofillDatasetWrap> _getDatasets(DbAutofillFrom from, String pageName,
                                               List<String> hints) {
        // Returns a new list, not a shared one, because callers go on to add saved-password
        // datasets to it.
        if (from == null)
            return new ArrayList<>(0);

        if (Core.isDebug() && mDbManager == null) {
            throw new ShouldNotRunHereException("mDbManager is null");
        }

        DbAutofillDao dao = mDbManager.getRoomDb().getPwdGroupDao();
        List<DbAutofillField> fs = dao.getFields(from.id, hints);
        // When a page name is given, only fields whose page name matches exactly are kept, and
        // fields with no page name are dropped. A null page name keeps every field.
        if(pageName != null) {
            List<DbAutofillField> re_fs = new ArrayList<>(fs.size());
            for (DbAutofillField f : fs) {
                if (pageName.equals(f.pageName)) {
                    re_fs.add(f);
                }
            }
            fs=re_fs;
        }

        // Fields are grouped by datasetId, and each group becomes one dataset. For example, fields
        // with ids a, a, b give two datasets.
        Map<String,List<DbAutofillField>> fieldMap = GroupByUtil.groupByAfterSort(fs,
                new GroupByUtil.HowToGetKey<String, DbAutofillField>() {
            @Override
            public String getKey(DbAutofillField item) {
                return item.datasetId;
            }
        });

        List<AutofillDatasetWrap> dswp = new ArrayList<>(fieldMap.size());
        AppInfo appInfo = FromDbAutofill.toApp(from);
        for(Map.Entry<String, List<DbAutofillField>> ent:fieldMap.entrySet()) {
            AutofillDataset ds = FromDbAutofill.toDataset(ent.getValue());
            ds.app = appInfo;
            ds.webDomain = from.webDomain;

            AutofillDatasetWrap ret=new AutofillDatasetWrap(ds);
            // These datasets get the default group icon and no title.
            ret.icon = new ResDrawableType(R.drawable.ic_grp_default);
            dswp.add(ret);
        }

        return dswp;
    }

    /**
     * 保存持久化自动填充数据。。可用于导入。
     */
    @Override
    public void saveAutoFillData(List<AutofillDatasetWrap> datasetWrapList) {
        final DbAutofillDao dao = mDbManager.getRoomDb().getPwdGroupDao();
        // Conversion and saving run inside one Room transaction, so if an exception escapes,
        // nothing from the batch is committed.
        mDbManager.getRoomDb().runInTransaction(new Runnable() {
            @Override
            public void run() {
                List<AutofillDataset> dss = new ArrayList<>(datasetWrapList.size());
                for (AutofillDatasetWrap dsw : datasetWrapList) {
                    AutofillDataset ds=dsw.toDataset();
                    dss.add(ds);
                }
                AuxAutofillDbUtil.saveAutofillDatasets(dao, dss, false);
            }
        });
    }

    @Override
    public void close() throws IOException {
        // close must be called only once. In debug builds a second call throws
        // ShouldNotRunHereException instead of failing on the nulled manager.
        if(Core.isDebug()) {
            if (mDbManager == null) {
                throw new ShouldNotRunHereException("还没有close呢，dbmanager=null");
            } else {
                TmpDebugUtil.debug("persistManager close");
            }
        }

        mDbManager.close();
        // Nulling the manager makes any later use of this instance fail rather than touch a closed
        // database.
        mDbManager = null;

        mAcc = null;
    }
}
