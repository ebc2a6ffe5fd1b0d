package com.peldefen.keybox.beans;

import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.beans.enums.PasswordType;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 账号密码及备注信息
 */
public class Password implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; changing it breaks
     * them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nullable. AutofillMockPassword sets it from the hashCode of its dataset's computed id.
     */
    public Integer id;
    public PasswordType type;
    public String name;
    public int groupId;//所属分组

    //常规内容
    public String account;//账号
    public String password;//基本密码
    public String[] mnemonics;//助记词
    public SubPassword[] subPasswords;//子账号密码
    public FpType fpPassword;//指纹密码
    public String ptnPassword;//手势密码
    public ThirdPartPassword[] thirdPartPasswords;//第三方关联密码
    public PasswordQA[] qas;//密码问答
    public PasswordDowngrade[] downgrades;//密码降级
    public Date expireTime;//过期时间
    public String remark;//备注

    //可绑定的凭证
    public String bindEmail;//绑定的邮箱
    public String bindPhone;//绑定的手机
    public String bindIdCard;//绑定的身份证号码

    //其他信息
    public String logo;
    public String url;//关联的网址
    public String androidPkg;//关联的android包名
    public String privateKey;//私钥&公钥对
    public String[] files;//关联的文件
    public String[] imgs;//关联的图片
    public LinkedHashMap<String,String> extras;//其他扩展属性
    public Date createTime;//创建时间
    public Date modifyTime;//最后修改时间
    public boolean favorite;//收藏
    public Integer refCnt;//引用计数

    @Override
    public String toString() {
        // Only group, name, account and favorite are printed, so no password fields appear here.
        return groupId+"/"+name+"/"+account+"//"+favorite;
    }
}
