/*
 * Room result holder: one password group, read from its own columns, plus the password rows whose
 * group_id equals its id.
 */
package com.peldefen.keybox.db.v2.inner.room.auxbean;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;

import java.util.List;

public class GroupAndPwd {
    @Embedded public DbPwdGroup group;

    @Relation(parentColumn = "id",entityColumn = "group_id",entity = DbPwd.class)
    public List<DbPwd> passwords;
}
