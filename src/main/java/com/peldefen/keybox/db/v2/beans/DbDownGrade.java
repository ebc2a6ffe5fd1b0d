/*
 * Room entity for the downgrade table: each row holds a title, value and code string and points
 * through pwd_id at a DbPwd row's _id, with pwd_id indexed for that lookup.
 */
package com.peldefen.keybox.db.v2.beans;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "downgrade", foreignKeys = @ForeignKey(entity = DbPwd.class, parentColumns = "_id", childColumns = "pwd_id")
        , indices = @Index(value = "pwd_id"))
public class DbDownGrade {

    /**
     * Left at 0 before insert so SQLite assigns the next row id.
     */
    @ColumnInfo(name = "_id")
    @Deprecated
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Must name an existing DbPwd row while foreign keys are enforced; with no onDelete action,
     * that parent cannot be deleted while rows here still reference it.
     */
    @ColumnInfo(name = "pwd_id")
    private long pwdId;

    private String title;

    private String value;

    private String code;

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public long getPwdId() {
        return pwdId;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPwdId(long pwdId) {
        this.pwdId = pwdId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
