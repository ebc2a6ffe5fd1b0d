/*
 * Room entity for one autofill field row in table autofill_field, tied to its source row in
 * autofill_from through from_id.
 */
package com.peldefen.keybox.db.v2.autofill.beans;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Keep
@Entity(
        tableName = "autofill_field",
        foreignKeys = {
                @ForeignKey(childColumns = "from_id",
                        parentColumns = "_id",
                        entity = DbAutofillFrom.class)
        },
        indices = {
                @Index(value = "from_id"),},
        primaryKeys = {})
public class DbAutofillField {
    // Because the id is an Integer with autoGenerate, a null id on insert counts as unset and
    // SQLite assigns the next key.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;

    // Must match an autofill_from _id while foreign keys are enforced, and the index on this
    // column speeds lookups by source.
    @ColumnInfo(name = "from_id")
    public Integer fromId;

    @NonNull
    @ColumnInfo(name = "dataset_id")
    public String datasetId;

    @Nullable
    @ColumnInfo(name = "page_name")
    public String pageName;

    @Nullable
    @ColumnInfo(name = "form_name")
    public String formName;

    // With no ColumnInfo, this field and value are stored under their own field names.
    public String hint;

    public String value;

    @ColumnInfo(name = "value_type")
    public String valueType;

}
