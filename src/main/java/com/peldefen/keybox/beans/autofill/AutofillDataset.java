/*
 * Serializable record of one captured form, tied either to an app or to a web domain, with its
 * list of fields. calculateId derives a short id from that source plus the value of the first
 * username field. The same source and username always give the same id.
 */
package com.peldefen.keybox.beans.autofill;

import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.beans.enums.StdAutofillHint;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import me.jzn.core.Core;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;

/**
 * 表单信息聚合
 */
public class AutofillDataset implements Serializable {
    /**
     * 不同场景唯一的id：
     * <br/>1.app应用：平台+包名拼接首个用户名字段的value，进行md5运算
     * <br/>2.网页："WEB"+域名拼接首个用户名字段的value，进行md5运算
     * <br/>取md5结果前4字节的十六进制串
     */
    public String id;
    public AppInfo app;//应用信息
    public String pageName;//网页名
    public String webDomain;//网址域名
    public String formName;//表单名
    public List<AutofillField> fields;//字段列表

    /**
     * The source string is platform plus package id when app is set, and "WEB" plus the domain
     * otherwise. The first field hinted USERNAME then appends its value. In debug builds a missing
     * platform, package id or domain throws. Otherwise a null part is concatenated as the text
     * "null".
     */
    public String calculateId(){
        String from;
        if (app != null){
            if (Core.isDebug()){
                if (app.platform == null) {
                    throw new IllegalStateException("app.platform == null,无法计算出fromId");
                }
                if (app.pkgId == null) {
                    throw new IllegalStateException("app.pkgId == null,无法计算出fromId");
                }
            }
            from = app.platform+app.pkgId;
        }else{
            if (Core.isDebug() && webDomain == null) {
                throw new IllegalStateException("webDomain == null无法计算出fromId");
            }
            from="WEB" + webDomain;
        }

        // fields must be non-null. If no field is hinted USERNAME, the source string is hashed
        // unchanged.
        for (AutofillField field : fields){
            if (StdAutofillHint.USERNAME.equals(field.hint)){
                from += field.value;
                break;
            }
        }

        // Only the first 4 bytes of the MD5 digest are kept as hex, so different sources can share
        // an id.
        String md5 = ByteUtil.toHex(
                Arrays.copyOf(HashUtil.hash(HashUtil.HashType.MD5,StrUtil.bytesUtf8(from)),4));
        return md5;
    }
}
