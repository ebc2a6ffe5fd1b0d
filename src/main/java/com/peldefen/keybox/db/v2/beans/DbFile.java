/*
 * Room entity in table files that links a relative path and its FileUsage to a pwd row through
 * pwd_id; the whole class is marked deprecated. The fields are private, so Room reads and writes
 * them through the getters and setters.
 */
package com.peldefen.keybox.db.v2.beans;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.peldefen.keybox.beans.enums.FileUsage;

@Keep
@Entity(
        tableName = "files",
        primaryKeys = {},
        foreignKeys = {
                @ForeignKey(childColumns = "pwd_id",
                        parentColumns = "_id",
                        entity = DbPwd.class)
        },
        indices = {
                @Index(value = "pwd_id"),}
)
@Deprecated
public class DbFile {
    // As a primitive long with autoGenerate, an id of 0 on insert counts as unset and SQLite
    // assigns one.
    @Deprecated
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private long id;

    // Refers to pwd._id, and the index on pwd_id serves that foreign key.
    @ColumnInfo(name = "pwd_id")
    private long pwdId;

    @ColumnInfo(name = "rel_path")
    private String relPath;

    private FileUsage usage;

    public long getId() {
        return id;
    }

    public long getPwdId() {
        return pwdId;
    }

    public String getRelPath() {
        return relPath;
    }

    public FileUsage getUsage() {
        return usage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPwdId(long pwdId) {
        this.pwdId = pwdId;
    }

    public void setRelPath(String relPath) {
        this.relPath = relPath;
    }

    public void setUsage(FileUsage usage) {
        this.usage = usage;
    }

}
