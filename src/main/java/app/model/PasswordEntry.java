/*
 * Serializable record of one stored password: group, flags, timestamps, text fields and arrays of
 * nested parts. Both equals and hashCode work over one array of every field, compared deeply.
 */
package app.model;

import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.beans.enums.PasswordType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;

public class PasswordEntry implements Serializable {
    private static final long serialVersionUID = 1;

    public Integer pwdId;
    public String iconPath;
    public PasswordType type;
    public FpType fingerprintType;    //指纹类型
    public int groupId;
    public boolean favorite;        //收藏标记
    public Integer sortOrder;        //排序
    public Date createTime;
    public Date updateTime;
    public Date deleteTime;

    public String title;
    public String name;
    public String password;
    public String account;
    public String remark;
    public String[] tagNames;

    public String notes;
    public String email;
    public String phone;
    public String question;
    public String answer;
    public String url;
    public String logo;

    public String[] imgs;
    public String[] files;
    public Extra []extras;
    public SubPassword []subPasswords;
    public Attachment []attachments;
    public ThirdPartLink []thirdPartLinks;
    public String pin;

    public LinkedHashMap customFields;


    /** Every field, arrays by their elements: the entry form compares the entry it loaded with its own. */
    private Object[] fields() {
        // equals and hashCode both rely on this one array, so a field left out here would be
        // ignored by both.
        return new Object[]{pwdId, iconPath, type, fingerprintType, groupId, favorite, sortOrder, createTime, updateTime, deleteTime,
                title, name, password, account, remark, tagNames, notes, email, phone, question, answer, url, logo,
                imgs, files, extras, subPasswords, attachments, thirdPartLinks, pin, customFields};
    }

    @Override
    public boolean equals(Object o) {
        // Needs the exact same class, so subclasses never match; deepEquals then compares nested
        // arrays element by element, such as two extras arrays holding equal pairs.
        return o != null && o.getClass() == getClass() && Arrays.deepEquals(fields(), ((PasswordEntry) o).fields());
    }

    @Override
    public int hashCode() {
        // Mirrors deepEquals, so entries equal by content hash alike even when their arrays are
        // distinct objects.
        return Arrays.deepHashCode(fields());
    }

    @Override
    public final String toString() {
        // Group 3, title Mail, name null and favorite true give 3/Mail/null//true.
        return groupId+"/"+title+"/"+name+"//"+favorite;
    }
}
