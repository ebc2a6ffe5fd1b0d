package app.db.legacy;

import java.util.Date;

/**
 * One row of the v1 pwd table, decrypted, with its qa, sub_pwd and third-party rows attached.
 */
public class PwdRow {
    /** the rowid */
    public int id;
    public int groupId;
    public String name;
    public String logo;
    public String account;
    public String remark;
    public String password;
    public String ptnPwd;
    public String fpPwd;
    public boolean favorite;
    public Date createTime;
    public Date modifyTime;
    public QaRow[] qas;
    public SubPwdRow[] subPwds;
    public ThirdPartRow thirdPart;
}
