/*
 * Shares one Pref handle between an account's encrypted and plain preference files. Both files are
 * named from a CRC32 of the account value.
 */
package com.peldefen.keybox.lib.prefs;

import android.content.SharedPreferences;

import me.jzn.alib.pref.Pref;
import me.jzn.core.beans.Acc;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;

public abstract class BasePref {
    protected Pref mPref;

    public String getPrefName(){
        return mPref.getName();
    }

    public SharedPreferences.Editor edit(){
        return mPref.edit();
    }

    public void remove(String key){
        mPref.remove(key);
    }

    public void clear(){
        mPref.clear();
        // After clear, mPref is null, so any further call on this object throws
        // NullPointerException.
        mPref = null;
    }

    public void renameAcc(Acc acc){
        String prefName = null;
        // The name prefix follows the subclass. Any other subclass passes null to rename.
        if(this instanceof PrivatePref){
            prefName = buildAccPrefName(acc, true);
        }else if(this instanceof PublicPref){
            prefName = buildAccPrefName(acc, false);
        }
        mPref.rename(prefName);
    }

    /**
     * A name is a prefix plus the hex of the CRC32 of the UTF-8 account string, so accounts whose
     * CRC32 values are equal share a file.
     */
    public static String buildAccPrefName(Acc acc, boolean isMK){
        byte[] accBytes = StrUtil.bytesUtf8(acc.value);
        byte[] accHashBytes = HashUtil.hash(HashUtil.HashType.CRC32, accBytes);
        String prefName = (isMK
                            ? "keybox_mk_"
                            : "keybox_plain_")
                            + ByteUtil.toHex(accHashBytes);
        return prefName;
    }

    @Deprecated
    public Pref getPref() {
        return mPref;
    }
}
