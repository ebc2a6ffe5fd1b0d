/*
 * Converts autofill datasets to the export model and back, linking each dataset to its app through
 * a string app id instead of an embedded object. Export writes that id from
 * ExAppConvertUtil.getAppId. Import rebuilds a map keyed by the same ids over the already imported
 * apps and looks each dataset up in it, so fromExDatasetArr must be given the apps converted from
 * the same export. Field lists are handed to ExFieldConvertUtil.
 */
package com.peldefen.keybox.lib.converters.inexport;

import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.export.model.autofill.ExAutofillDataset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;

class ExDatasetConvertUtil {

    public static ExAutofillDataset[] toExDatasetArr(List<AutofillDataset> datasetList){
        if(datasetList == null || datasetList.size() == 0){
            return null;
        }
        ExAutofillDataset[] exDatasetArr = new ExAutofillDataset[datasetList.size()];
        for (int i=0; i<datasetList.size(); ++i){
            AutofillDataset dataset = datasetList.get(i);
            // Null when the dataset has no app.
            String appId = ExAppConvertUtil.getAppId(dataset.app);
            // Debug builds stop here on a dataset without fields. Release builds export it with
            // fields null, and such a dataset is skipped when it is imported.
            if(Core.isDebug() &&
                    (dataset.fields==null || dataset.fields.size()==0)){
                throw new ShouldNotRunHereException("没有fields,没必要导出autofilldataset");
            }
            ExAutofillDataset exDataset = _toExDataset(appId, dataset);
            exDatasetArr[i] = exDataset;
        }
        return exDatasetArr;
    }

    /**
     * 可能返回null
     */
    public static List<AutofillDataset> fromExDatasetArr(List<AppInfo> apps,
                                                         ExAutofillDataset[] exDatasetArr){
        if(exDatasetArr == null || exDatasetArr.length == 0){
            return null;
        }

        // Keys are recomputed from each imported AppInfo. A null id becomes a HashMap null key,
        // and when two apps give the same id the later one wins.
        Map<String, AppInfo> map = new HashMap<>();
        if(apps != null){
            for (AppInfo app : apps) {
                String key = ExAppConvertUtil.getAppId(app);
                map.put(key, app);
            }
        }

        List<AutofillDataset> target = new ArrayList<>(exDatasetArr.length);
        for (ExAutofillDataset exDataset : exDatasetArr) {
            AutofillDataset t = null;
            if(exDataset.appId == null){//一定不是app的,所以在此特判
                t = _fromExDataset(null, exDataset);
            }else {
                // An id with no matching app makes the map return null, so the dataset is still
                // imported, only without an app.
                AppInfo app = map.get(exDataset.appId);
                t = _fromExDataset(app, exDataset);
            }
            // Datasets that _fromExDataset drops are left out, so the result can be an empty list
            // even when the input array was not empty.
            if(t != null){
                target.add(t);
            }
        }
        return target;
    }

    private static ExAutofillDataset _toExDataset(String appId, AutofillDataset td){
        if(td == null){
            return null;
        }
        ExAutofillDataset target = new ExAutofillDataset();
        target.appId = appId;
        target.webDomain = td.webDomain;
        target.pageName = td.pageName;
        target.formName = td.formName;
        // A null or empty field list is exported as null.
        target.fields = ExFieldConvertUtil.toExFieldList(td.fields);
        return target;
    }

    private static AutofillDataset _fromExDataset(AppInfo app, ExAutofillDataset exDataset){
        if(exDataset == null){
            return null;
        }
        AutofillDataset td = new AutofillDataset();
        td.app = app;
        td.webDomain = exDataset.webDomain;
        td.pageName = exDataset.pageName;
        td.formName = exDataset.formName;
        // An empty or missing field list gives null, so only this dataset is left out of the
        // import.
        if(exDataset.fields == null || exDataset.fields.size() == 0){
            //应该只可能不存在app, 所以嵌套字段应该都存在
            return null;
        }
        td.fields = ExFieldConvertUtil.fromExFieldList(exDataset.fields);
        return td;
    }
}
