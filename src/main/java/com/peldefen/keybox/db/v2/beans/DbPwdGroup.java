/*
 * Room entity for a named group in table pwd_group. Its unique index on name turns a second group
 * with the same name into a constraint conflict.
 */
package com.peldefen.keybox.db.v2.beans;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.List;

@Keep
@Entity(
        tableName = "pwd_group",
        primaryKeys = {},
        indices = {@Index(value = "name", unique = true)}
)
public class DbPwdGroup {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int id;

    public String name;

    public int order;

    // Not a column; this list holds the group's passwords only when code fills it.
    @Ignore
    public List<DbPwd> passwords;

}
