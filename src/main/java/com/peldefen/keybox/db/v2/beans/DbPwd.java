/*
 * Room entity for one password record in table pwd. Its scalar columns cover the account,
 * password, bound contacts, times, notes and several settings. Five related lists are marked
 * Ignore, so they are not stored in this row and exist only in memory once a caller sets them.
 * Rows in files and qa point back here through pwd_id. Room reaches the private fields through the
 * getters and setters.
 */
package com.peldefen.keybox.db.v2.beans;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.List;

@Keep
@Entity(
        tableName = "pwd",
        primaryKeys = {}
)
public class DbPwd {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Integer id;

    // A plain int column; this entity declares no foreign key to pwd_group.
    @ColumnInfo(name = "group_id")
    private int groupId;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "bind_phone")
    private String bindPhone;

    @ColumnInfo(name = "bind_email")
    private String bindEmail;

    @ColumnInfo(name = "bind_idcard")
    private String bindIdCard;

    @ColumnInfo(name = "fp_pwd")
    private String fpPwd;

    @ColumnInfo(name = "ptn_pwd")
    private String ptnPwd;

    // With no ColumnInfo, password and account are stored under their own field names.
    private String password;

    private String account;

    // Room stores Date values only through a type converter, and that applies to this and the
    // other two Date columns.
    @ColumnInfo(name = "modify_time")
    private Date modifyTime;

    /** 是否加星标 */
    @ColumnInfo(name = "is_favorite", defaultValue = "0")
    private boolean isFavorite;

    @ColumnInfo(name = "create_time")
    private Date createTime;

    @ColumnInfo(name = "expire_time")
    private Date expireTime;

    private String remark;

    @ColumnInfo(name = "mnemonics")
    private String mnemonics;

    @ColumnInfo(name = "pass_tips")
    private String passTips;

    // Unlike the other columns, this field is public, so it can be set directly as well as through
    // setRandPassConfig.
    @ColumnInfo(name = "rand_pass_config")
    public String randPassConfig;

    @ColumnInfo(name = "android_pkg")
    private String androidPkg;

    private String logo;

    @ColumnInfo(name = "private_key")
    private String privateKey;

    // The SQL default of 0 applies only when a row is written without this column. An insert
    // through Room binds the field's own value, which is null until set.
    @ColumnInfo(name = "ref_cnt", defaultValue = "0")
    private Integer refCnt;

    /** 第三方密码 */
    @Ignore
    private List<DbThirdPart> thirdPartPasswords;

    // Like thirdPartPasswords above, this list and the three below are Ignore fields. Room neither
    // reads nor writes them, so they stay null after a query until code fills them.
    @Ignore
    private List<DbSubPwd> subPasswords;

    @Ignore
    private List<DbQa> qas;

    @Ignore
    private List<DbExtras> extras;

    @Ignore
    private List<DbDownGrade> downGrades;

    // files and imgs are single text columns named after their fields, unlike the list-valued
    // relations marked Ignore.
    private String files;

    private String imgs;

    @ColumnInfo(name = "type")
    private String type;

    // Room builds entities through this no-argument constructor and then fills each column with
    // its setter.
    public DbPwd() {
    }

    public String getAccount() {
        return account;
    }

    public String getAndroidPkg() {
        return androidPkg;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public String getBindIdCard() {
        return bindIdCard;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public Date getCreateTime() {
        return createTime;
    }

    // Getters for the Ignore lists return the stored list itself, so any change the caller makes
    // shows up in this record.
    public List<DbDownGrade> getDownGrades() {
        return downGrades;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public List<DbExtras> getExtras() {
        return extras;
    }

    public String getFiles() {
        return files;
    }

    public String getFpPwd() {
        return fpPwd;
    }

    public int getGroupId() {
        return groupId;
    }

    public Integer getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getLogo() {
        return logo;
    }

    public String getMnemonics() {
        return mnemonics;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getPassTips() {
        return passTips;
    }

    public String getPassword() {
        return password;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPtnPwd() {
        return ptnPwd;
    }

    public List<DbQa> getQas() {
        return qas;
    }

    public String getRandPassConfig() {
        return randPassConfig;
    }

    public Integer getRefCnt() {
        return refCnt;
    }

    public String getRemark() {
        return remark;
    }

    public List<DbSubPwd> getSubPasswords() {
        return subPasswords;
    }

    public List<DbThirdPart> getThirdPartPasswords() {
        return thirdPartPasswords;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAndroidPkg(String androidPkg) {
        this.androidPkg = androidPkg;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindIdCard(String bindIdCard) {
        this.bindIdCard = bindIdCard;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    // Setters for the lists store the given reference without copying it, so the caller and this
    // record share the same list afterwards.
    public void setDownGrades(List<DbDownGrade> downGrades) {
        this.downGrades = downGrades;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setExtras(List<DbExtras> extras) {
        this.extras = extras;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setFpPwd(String fpPwd) {
        this.fpPwd = fpPwd;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    // Sets the key that Room writes into _id; changing it on a loaded record makes an update
    // target a different row.
    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMnemonics(String mnemonics) {
        this.mnemonics = mnemonics;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassTips(String passTips) {
        this.passTips = passTips;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPtnPwd(String ptnPwd) {
        this.ptnPwd = ptnPwd;
    }

    public void setQas(List<DbQa> qas) {
        this.qas = qas;
    }

    public void setRandPassConfig(String randPassConfig) {
        this.randPassConfig = randPassConfig;
    }

    public void setRefCnt(Integer refCnt) {
        this.refCnt = refCnt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubPasswords(List<DbSubPwd> subPasswords) {
        this.subPasswords = subPasswords;
    }

    public void setThirdPartPasswords(List<DbThirdPart> thirdPartPasswords) {
        this.thirdPartPasswords = thirdPartPasswords;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
