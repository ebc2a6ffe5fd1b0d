/*
 * Room entity for the extras table, storing key and value string pairs that each belong to one
 * DbPwd row through the indexed pwd_id foreign key, so one entry can carry several pairs.
 */
package com.peldefen.keybox.db.v2.beans;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "extras", foreignKeys = @ForeignKey(entity = DbPwd.class, parentColumns = "_id", childColumns = "pwd_id")
        , indices = @Index("pwd_id"))
public class DbExtras {

    /**
     * Zero marks an unsaved row, and Room then lets SQLite pick the id on insert.
     */
    @ColumnInfo(name = "_id")
    @Deprecated
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "pwd_id")
    private long pwdId;

    /**
     * Nullable column; nothing here requires keys to be unique for a given pwd_id.
     */
    private String key;

    private String value;

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public long getPwdId() {
        return pwdId;
    }

    public String getValue() {
        return value;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPwdId(long pwdId) {
        this.pwdId = pwdId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
