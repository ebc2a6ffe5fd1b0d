/*
 * Room entity in table qa that holds one security question and its answer for a pwd row, linked
 * through pwd_id.
 */
package com.peldefen.keybox.db.v2.beans;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Keep
@Entity(
        tableName = "qa",
        primaryKeys = {},
        foreignKeys = {
                @ForeignKey(childColumns = "pwd_id",
                        parentColumns = "_id",
                        entity = DbPwd.class)
        },
        indices = {
                @Index(value = "pwd_id"),}
)
public class DbQa {
    // As a primitive long with autoGenerate, 0 counts as unset on insert and SQLite assigns the
    // key.
    @Deprecated
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private long id;

    // Must name an existing pwd._id while foreign keys are enforced, and the index on pwd_id backs
    // that check and lookups by record.
    @ColumnInfo(name = "pwd_id")
    private long pwdId;

    private String question;

    private String answer;

    public String getAnswer() {
        return answer;
    }

    public long getId() {
        return id;
    }

    public long getPwdId() {
        return pwdId;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPwdId(long pwdId) {
        this.pwdId = pwdId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

}
