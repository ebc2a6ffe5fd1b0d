/*
 * Converts between the in-app AllData bundle and the ExDatas export model in both directions. The
 * work is handed to the sibling converters: passwords and logo files to the group converters, then
 * apps, then autofill datasets.
 */
package com.peldefen.keybox.lib.converters.inexport;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExPasswordGroup;

import java.util.List;

import me.jzn.core.beans.Acc;

public class ExAllDataConvertUtil {

    /**
     * Apps are converted before datasets because each dataset looks up its AppInfo among
     * target.apps by app id. Logo files carried in src are saved to disk as a side effect of the
     * group conversion.
     */
    public static AllData fromExAllData(Acc account, ExDatas src){
        AllData target = new AllData();
        target.allPasswords = FromExGroupUtil.convertToGroupList(account, src);
        target.apps = ExAppConvertUtil.fromExAppArr(src.apps);
        target.autofillDatasets = ExDatasetConvertUtil.fromExDatasetArr(target.apps, src.autofillDatasets);
        return target;
    }

    public static ExDatas toExAllData(Acc acc, AllData td){
        ExDatas target = new ExDatas();
        // Logo files are read from the account's logo directory, not from td.
        target.files = ToExGroupUtil.convertToExFiles(acc);
        List<ExPasswordGroup> groups = ToExGroupUtil.toExGroupList(acc, td.allPasswords);
        target.passwordGroups = groups.toArray(new ExPasswordGroup[0]);
        target.apps = ExAppConvertUtil.toExAppArr(td.apps);
        target.autofillDatasets = ExDatasetConvertUtil.toExDatasetArr(td.autofillDatasets);
        return target;
    }

}
