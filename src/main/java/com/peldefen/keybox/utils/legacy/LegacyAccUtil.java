/*
 * Public entry points for per-account legacy upgrades. update runs the old-pref migration before
 * the V1 database migration, using the same name and key, and the two 24300 methods hand off to
 * LegacyAccUtil24300.
 */
package com.peldefen.keybox.utils.legacy;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;

/**
 * 账户相关的旧版本数据升级。
 */
public class LegacyAccUtil {

    public static void update(String accName, byte[] dbKey) {
        LegacyAccPrefUtil.doUpdateAccPrefToMk(accName, dbKey);
        LegacyAccDbUtil.doUpdate(accName, dbKey);
    }

    public static void updatePwdLogin24300(String accName, Pwd pwd){
        LegacyAccUtil24300.update24300(accName, pwd);
    }

    /**
     * Returns the key to use for pattern login, which can differ from ptnKey after a repair.
     */
    public static byte[] updatePtnLoginKey24300(Acc acc, byte[] ptnKey){
        return LegacyAccUtil24300.updatePtnKey24300(acc, ptnKey);
    }

}
