/*
 * Stores, loads and deletes autofill datasets through DbAutofillDao. Each dataset is split into
 * one shared source row, either an app (platform plus package id) or a web domain, and one field
 * row per hint. Saving first writes or reuses every distinct source and records its id under the
 * source's hashCode, then writes each dataset's fields under that id, so the two loops must run in
 * that order. Loading reads all fields, fetches the sources they reference, groups the fields by
 * dataset id and rebuilds each dataset with its app or web domain. Deleting a dataset also drops
 * its source once no fields point to it.
 */
package com.peldefen.keybox.db.v2.inner.utils;

import android.util.ArrayMap;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.autofill.converts.FromDbAutofill;
import com.peldefen.keybox.db.v2.autofill.converts.ToDbAutofill;
import com.peldefen.keybox.db.v2.inner.room.dao.DbAutofillDao;
import com.peldefen.keybox.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;

public class AuxAutofillDbUtil {

    public static void removeDataset(DbAutofillDao dao, AutofillDataset dataset) {
        // A dataset without a stored id falls back to calculateId(), the same rule _saveDataset
        // uses, so saving and removing address the same rows.
        String datesetId = dataset.id != null ? dataset.id : dataset.calculateId();
        dao.removeDataset(datesetId);
        DbAutofillFrom from;
        // The source is looked up by platform and package when the dataset has an app, and by web
        // domain otherwise.
        if (dataset.app != null) {
            AppInfo app = dataset.app;
            from = dao.getAppFrom(app.platform, app.pkgId);
        } else {
            from = dao.getWebFrom(dataset.webDomain);
        }
        // hasFields is asked after removeDataset, so the fields just deleted no longer count; a
        // source still used by another dataset is kept.
        if (!dao.hasFields(from.id)) {
            dao.removeFrom(from.id);
        }
    }

    /**
     * 处理所有的数据集
     * 保存from
     * 临时存{hash(from):fromId}结构,方便后续检索fromId
     */
    public static void saveAutofillDatasets(DbAutofillDao dao, List<AutofillDataset> datasetList,
                                            boolean ignoreSame) {
        // Sources are collected into a Set, so sources that are equal under equals() are saved
        // once even when several datasets share them.
        Set<DbAutofillFrom> set = ToDbAutofill.collectAllFrom(datasetList);
        Map<Integer, Integer> fromIdMap = new ArrayMap<>();
        for (DbAutofillFrom from : set) {
            _saveFrom(dao, from);    //保存"from",并把它hash和id存到临时MAP中(防重复)
            // By now _saveFrom has set from.id, either to a new row id or to the existing row's
            // id.
            fromIdMap.put(from.hashCode(), from.id);
        }

        for (AutofillDataset dataset : datasetList) {
            DbAutofillFrom tmpFrom = ToDbAutofill.toDbFrom(dataset);
            // toDbFrom builds a fresh source object for the dataset, and its hashCode must equal
            // the one stored above for this lookup to find the id.
            Integer fromId = fromIdMap.get(tmpFrom.hashCode());
            // The missing-id check runs only when Core.isDebug() is true; otherwise the looked-up
            // value is passed on as it is.
            if (Core.isDebug() && fromId == null) {
                throw new IllegalStateException("找不到fromId:" + tmpFrom.pkgId);
            }
            _saveDataset(dao, fromId, dataset, ignoreSame);
        }
    }

    /**
     * 弱校验sha256签名是否一致
     */
    private static void _saveFrom(DbAutofillDao dao, DbAutofillFrom from) {
        String platform = from.platform;
        String webDomain = from.webDomain;
        String pkgId = from.pkgId;
        String signHash = from.signHash;
        DbAutofillFrom dbFrom;
        // The platform string "WEB" marks web sources, which are matched by domain. Any other
        // platform is matched by platform plus package id.
        if ("WEB".equals(platform)) {
            //是web的,用域名查询fromId
            dbFrom = dao.getWebFrom(webDomain);
        } else {
            //app的,用包名查询fromId
            dbFrom = dao.getAppFrom(platform, pkgId);
            if (signHash != null) {
                //签名不为空就要校验一致性
                //校验签名hash一致性,不一致弱警告几下就行
                if (dbFrom != null && dbFrom.signHash == null) {
                    // An existing app row that has no signature takes the incoming one.
                    dao.updateAndroidSign(pkgId, signHash); //可能一开始存取错误了,现在改正
                }
                // When both signatures exist and differ, debug builds throw. Otherwise the stored
                // row is reused below and the new signature is not written.
                if (Core.isDebug()
                        && dbFrom != null && dbFrom.signHash != null
                        && !dbFrom.signHash.equals(from.signHash)) {
                    String log = String.format("应用SHA256签名不一致,忽略新的. %s:%s->%s",
                            from.pkgId, dbFrom.signHash, from.signHash);
                    throw new IllegalStateException(log);
                }
            }
        }
        // Both branches leave from.id set, and saveAutofillDatasets reads it right after this call
        // returns.
        if (dbFrom == null) {
            // saveFrom returns a long row id, which is narrowed to int here.
            from.id = (int) dao.saveFrom(from);    //如果没有,先保存from,再存field
        } else {
            from.id = dbFrom.id;    //用原来from的id
        }
    }

    /**
     * 忽略重复项(或无效项)(ignoreSame为true时)
     * hints是唯一字段
     */
    private static void _saveDataset(DbAutofillDao dao, Integer fromId, AutofillDataset dataset,
                                     boolean ignoreSame) {
        List<DbAutofillField> fields = ToDbAutofill.toFields(dataset);
        String datasetId = dataset.id != null ? dataset.id : dataset.calculateId();
        // existsHints gives the hints already stored for this dataset. Because a hint is unique
        // within a dataset, each field is either updated in place or inserted.
        List<String> hints = dao.existsHints(datasetId);
        for (DbAutofillField field : fields) {
            field.fromId = fromId;
            if(Core.isDebug()){
                if (field.datasetId == null) {
                    throw new ShouldNotRunHereException("要保存但尚未初始化datasetId");
                }
                if (field.fromId == null) {
                    throw new ShouldNotRunHereException("要保存但尚未初始化fromId");
                }
            }
            // Example: stored hints [username], incoming fields username and password. With
            // ignoreSame true only password is inserted; with false, username's type and value are
            // also updated.
            if (hints.contains(field.hint)) {
                if (!ignoreSame) {
                    // valueOf throws if the stored string matches no AutofillValueType constant.
                    AutofillValueType valueType = AutofillValueType.valueOf(field.valueType);
                    dao.updateField(field.datasetId, field.hint, valueType, field.value);
                }
            } else {
                dao.saveField(field);
            }
        }
    }

    public static AllData loadAllDatasets(DbAutofillDao dao) {
        // groupByAfterSort below starts a new group whenever the key changes, so this list must
        // keep each dataset's fields next to each other.
        List<DbAutofillField> allFields = dao.getAllOrderedFields();

        //取出所有fromId
        Set<Integer> fromIds = ListUtil.collectSet(allFields, f -> f.fromId);
        // Only sources referenced by at least one field are fetched, so sources without fields are
        // left out of the result.
        List<DbAutofillFrom> allFrom = dao.getAllFrom(fromIds);
        Map<Integer, DbAutofillFrom> allFromMap = new ArrayMap<>(allFrom.size());
        Map<Integer, AppInfo> allApps = new ArrayMap<>(allFrom.size());
        for (DbAutofillFrom from : allFrom) {
            allFromMap.put(from.id, from);
            // Sources for which toApp returns null stay only in allFromMap and are read as web
            // sources below.
            AppInfo app = FromDbAutofill.toApp(from);
            if (app != null) {
                allApps.put(from.id, app);
            }
        }

        //按datasetId分组
        Map<String, List<DbAutofillField>> group = GroupByUtil.groupByAfterSort(allFields,
                new GroupByUtil.HowToGetKey<String, DbAutofillField>() {
                    @Override
                    public String getKey(DbAutofillField f) {
                        return f.datasetId;
                    }
                });
        //解析每个分组(组内已经按id排序)
        List<AutofillDataset> datasets = new ArrayList<>(group.size());
        for (Map.Entry<String, List<DbAutofillField>> g : group.entrySet()) {
            List<DbAutofillField> fields = g.getValue();
            if (Core.isDebug() && fields.size() == 0) {
                throw new ShouldNotRunHereException("fields from db is empty");
            }
            AutofillDataset dataset = FromDbAutofill.toDataset(fields);
            // All fields of one dataset share a source, so the first field's fromId stands for the
            // whole group.
            Integer fromId = fields.get(0).fromId;
            AppInfo app = allApps.get(fromId);
            if(app!=null){
                dataset.app = app;
            }else{
                // With no app for this id, the source is treated as a web source and only its
                // domain is copied.
                DbAutofillFrom webFrom = allFromMap.get(fromId);
                if(Core.isDebug() && webFrom==null){
                    throw new ShouldNotRunHereException("cant find web from by ID:"+fromId);
                }
                dataset.webDomain = webFrom.webDomain;
            }
            datasets.add(dataset);
        }

        AllData ad = new AllData();
        // apps holds one AppInfo per referenced app source, however many datasets use it.
        ad.apps = new ArrayList<>(allApps.values());
        ad.autofillDatasets = datasets;
        return ad;
    }
}
