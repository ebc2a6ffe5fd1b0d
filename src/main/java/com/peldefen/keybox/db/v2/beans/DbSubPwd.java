package com.peldefen.keybox.db.v2.beans;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A sub-password row (name and password) that belongs to a pwd row through pwd_id.
 */
@Keep
@Entity(
        tableName = "sub_pwd",
        primaryKeys = {},
        foreignKeys = {
                @ForeignKey(childColumns = "pwd_id",
                        parentColumns = "_id",
                        entity = DbPwd.class)
        },
        indices = {
                @Index(value = "pwd_id"),}
)
public class DbSubPwd {
    // Marked deprecated but still the primary key. With autoGenerate, an id of 0 makes Room assign
    // a new one on insert.
    @Deprecated
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private long id;

    // Indexed as the foreign key to the parent pwd row's _id.
    @ColumnInfo(name = "pwd_id")
    private long pwdId;

    private String name;

    private String password;

    public long getId() {
        return id;
    }

    public long getPwdId() {
        return pwdId;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPwdId(long pwdId) {
        this.pwdId = pwdId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
