/*
 * Copies the session timeout from an account's old encrypted pref into its PublicPref and then
 * deletes the old pref file, so a later run finds nothing to migrate.
 */
package com.peldefen.keybox.utils.legacy;

import com.peldefen.keybox.lib.prefs.PublicPref;

import java.io.File;

import me.jzn.alib.pref.CipherPref;
import me.jzn.alib.pref.Pref;
import me.jzn.core.beans.Acc;
import me.jzn.core.exceptions.ShouldNotRunHereException;

class LegacyAccPrefUtil {
    private static final String PREF_ACC_TIMEOUT = "SESS_TIMEOUT";

    public static void doUpdateAccPrefToMk(String accName, byte[] dbKey) {
        Acc acc = new Acc(accName);
        // Returns before any CipherPref is built when there is no old file.
        File accPref = CipherPref.getFile(null, acc.asString());
        if (!accPref.exists()){//没有需要升级的pref
            return;
        }

        Pref pref = new CipherPref(null, acc.asString(), dbKey);
        try {
            // Falls back to the first entry of the shared timeouts array; only a positive value is
            // copied.
            int timeout = pref.getInt(PREF_ACC_TIMEOUT, com.bumptech.glide.AppGlobals.settings.timeouts[0]);
            if (timeout >0 ) {
                PublicPref ppref = new PublicPref(acc);
                ppref.init();
                ppref.setSessTimeoutSec(timeout);
            }
        }catch (Throwable e){
            // A file that cannot be read is deleted as well; failing to delete it is the only
            // error that escapes.
            if (!accPref.delete()){//损坏的文件也删除
                throw new ShouldNotRunHereException("old pref没有删除:" + accPref.getPath());
            }
            return;
        }
        if (!accPref.delete()){
            throw new ShouldNotRunHereException("old pref没有删除:" + accPref.getPath());
        }
    }
}
