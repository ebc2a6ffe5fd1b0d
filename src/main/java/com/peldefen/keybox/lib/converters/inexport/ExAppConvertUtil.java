/*
 * Maps AppInfo beans to ExApp export records and back, and derives the app id that autofill
 * datasets use to refer to an app. Export and getAppId both compute the id with ExApp.calculateId
 * on a freshly built ExApp, so import can rebuild the same key from an imported AppInfo.
 */
package com.peldefen.keybox.lib.converters.inexport;

import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.export.model.ExApp;

import java.util.ArrayList;
import java.util.List;

class ExAppConvertUtil {

    /**
     * Returns null for a null app, which is how a dataset without an app is exported with no
     * appId.
     */
    public static String getAppId(AppInfo appInfo){
        ExApp exApp = _toExApp(appInfo);
        if(exApp == null){
            return null;
        }
        return exApp.calculateId();
    }

    public static ExApp[] toExAppArr(List<AppInfo> srcList){
        // Null and empty input both give null rather than an empty array, and null entries become
        // null slots.
        if(srcList == null || srcList.size() == 0){
            return null;
        }

        ExApp[] targetList = new ExApp[srcList.size()];
        for (int i=0; i<srcList.size(); ++i){
            AppInfo app = srcList.get(i);
            targetList[i] = _toExApp(app);
        }
        return targetList;
    }

    public static List<AppInfo> fromExAppArr(ExApp[] srcList){
        if(srcList == null || srcList.length == 0){
            return null;
        }

        List<AppInfo> targetList = new ArrayList<>(srcList.length);
        for (ExApp app : srcList) {
            AppInfo tApp = _fromExApp(app);
            targetList.add(tApp);
        }
        return targetList;
    }

    private static ExApp _toExApp(AppInfo appInfo){
        if(appInfo == null){
            return null;
        }

        ExApp target = new ExApp();
        target.pkgId = appInfo.pkgId;
        target.label = appInfo.label;
        target.signHash = appInfo.signHash;
        target.platform = appInfo.platform;
        // Computed after the four fields are copied, the same way getAppId computes it.
        target.id = target.calculateId();
        return target;
    }

    private static AppInfo _fromExApp(ExApp eApp){
        if(eApp == null){
            return null;
        }
        // The exported id is not carried over; import recomputes it with getAppId when it matches
        // datasets to apps.
        AppInfo target = new AppInfo();
        target.pkgId = eApp.pkgId;
        target.label = eApp.label;
        target.signHash = eApp.signHash;
        target.platform = eApp.platform;
        return target;
    }
}
