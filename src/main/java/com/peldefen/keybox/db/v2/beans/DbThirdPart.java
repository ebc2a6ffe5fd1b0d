/*
 * Room entity for the third_part table, holding an account, password and logo string plus an
 * optional link id for a row of DbPwd, which it references through the indexed pwd_id foreign key.
 */
package com.peldefen.keybox.db.v2.beans;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "third_part", foreignKeys = @ForeignKey(entity = DbPwd.class, parentColumns = "_id", childColumns = "pwd_id")
    , indices = @Index(value = "pwd_id"))
public class DbThirdPart {
    /**
     * Zero before insert lets SQLite generate the row id.
     */
    @ColumnInfo(name = "_id")
    @Deprecated
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Boxed Integer so the column accepts NULL, unlike the primitive pwd_id, which Room maps to a
     * NOT NULL column.
     */
    @ColumnInfo(name = "link_id")
    private Integer linkId;

    private String logo;

    /**
     * Must refer to an existing DbPwd _id when written while foreign keys are enforced.
     */
    @ColumnInfo(name = "pwd_id")
    private long pwdId;

    private String account;

    private String password;

    public String getAccount() {
        return account;
    }

    public long getId() {
        return id;
    }

    public Integer getLinkId() {
        return linkId;
    }

    public String getLogo() {
        return logo;
    }

    public String getPassword() {
        return password;
    }

    public long getPwdId() {
        return pwdId;
    }

    // setter

    public void setAccount(String account) {
        this.account = account;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinkId(Integer linkId) {
        this.linkId = linkId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPwdId(long pwdId) {
        this.pwdId = pwdId;
    }
}
