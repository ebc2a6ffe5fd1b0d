/*
 * SqlRepository subclass that passes its constructor arguments straight through. On export, it
 * runs LegacyGroupTypeUtil.appendGroupName over the password list when both the result and the
 * list are non-null.
 */
package com.peldefen.keybox.lib.managers;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.db.v1.SqlRepository;
import com.peldefen.keybox.utils.LegacyGroupTypeUtil;

public class SqlRepositoryWraper extends SqlRepository {

    public SqlRepositoryWraper(byte[] newKey, String tail, byte[] oldKey) {
        super(newKey, tail, oldKey);
    }

    @Override
    public AllData exportPasswords() {
        AllData ret = super.exportPasswords();
        if(ret != null && ret.allPasswords != null) {
            LegacyGroupTypeUtil.appendGroupName(ret.allPasswords);
        }
        return ret;
    }
}
