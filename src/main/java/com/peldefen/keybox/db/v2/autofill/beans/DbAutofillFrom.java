/*
 * Room entity for an autofill source in table autofill_from, described by platform, package,
 * signing hash and web domain. equals and hashCode use only those four fields. As a result, two
 * rows with different ids, labels or schemes still count as the same source, for example in a
 * HashSet.
 */
package com.peldefen.keybox.db.v2.autofill.beans;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(
        tableName = "autofill_from",
        primaryKeys = {})
public class DbAutofillFrom {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;

    @Nullable
    public String label;

    @Nullable
    public String platform;

    @Nullable
    @ColumnInfo(name = "pkg_id")
    public String pkgId;

    @Nullable
    @ColumnInfo(name = "sign_hash")
    public String signHash;

    @Nullable
    @ColumnInfo(name = "web_domain")
    public String webDomain;

    @Nullable
    @ColumnInfo(name = "web_scheme")
    public String webScheme;

    @Override
    public boolean equals(@Nullable Object obj) {
        if ((obj instanceof DbAutofillFrom)) {
            DbAutofillFrom from = (DbAutofillFrom) obj;
            // Each field is compared null-safely: two nulls match, but a null against a non-null
            // value does not.
            return (platform == null ? from.platform == null : platform.equals(from.platform))
                    && (pkgId == null ? from.pkgId == null : pkgId.equals(from.pkgId))
                    && (signHash == null ? from.signHash == null : signHash.equals(from.signHash))
                    && (webDomain == null ? from.webDomain == null : webDomain.equals(from.webDomain));
        }
        return false;
    }


    /**
     * 返回平台+包名+哈希+网域的哈希值
     */
    @Override
    public int hashCode() {
        // Null fields concatenate as the text null. For example, platform android, pkgId com.a and
        // two nulls give androidcom.anullnull. Equal objects always build the same string, so the
        // hash agrees with equals.
        String tmp = platform + pkgId + signHash + webDomain;
        return tmp.hashCode();
    }
}
