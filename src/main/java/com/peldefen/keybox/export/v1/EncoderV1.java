/*
 * Implements the v1 backup format on top of BasicEncoder, which handles encryption, compression,
 * the JSON envelope and the password check. Import parses the "data" section, converts it to the
 * current model with CompatImportUtil, and returns only the password groups. Export runs the
 * CompatExportUtil steps on the groups and then writes everything through BasicEncoder.
 */
package com.peldefen.keybox.export.v1;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldefen.keybox.export.IVersionFormat;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.inner.BasicEncoder;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExPasswordGroup;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.util.List;

import me.jzn.core.utils.ListUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * v1格式的导入导出
 */
public class EncoderV1 implements IVersionFormat {
    /**
     * 之前老版本的分组数目，后面用来再次导入时兼容以前没有用的老版本分组
     */
    final static int LEGACY_GROUP_CNT = 9;

    /**
     * Id of the catch-all other group; export keeps it, and import maps legacy ids 8 and above
     * onto it.
     */
    final static int LEGACY_OTHER_ID = 10000;
    private static final Logger log = LoggerFactory.getLogger(EncoderV1.class);

    @Override
    public String getAccFromInput(InputStream input, byte[] key) throws InvalidKeyException, BadFormatException {
        return BasicEncoder.getAccFromInput(input, key);
    }

    @Override
    public ExDatas importAll(InputStream input, byte[] key) throws InvalidKeyException, BadFormatException {
        JSONObject o = BasicEncoder.importAll(input, key);

        JSONArray arr = o.getJSONArray("data");
        // Must run before parseArray, because it renames a field in the raw JSON.
        CompatImportUtil.makeThirdPartPassArrWhenImport(arr);
        List<ExPasswordGroup> passwords = JSON.parseArray(arr.toJSONString(), ExPasswordGroup.class);
        CompatImportUtil.addGroupIdWhenImport(passwords);
        CompatImportUtil.makePtnPassPrefixWhenImport(passwords);

        ExDatas data = new ExDatas();
        // Only passwordGroups is set; the files, apps and autofills sections in the input are not
        // read.
        data.passwordGroups = passwords.toArray(new ExPasswordGroup[passwords.size()]);
        return data;
    }

    @Override
    public void exportAll(OutputStream os, String account, byte[] key, ExDatas exDatas) {
        List<ExPasswordGroup> groups = ListUtil.newArrayList(exDatas.passwordGroups);
        CompatExportUtil.makeUnkownGroupToOtherAndAjustGroupIdWhenExport(groups);
        CompatExportUtil.makeEmailPhone2AccIfNullWhenExport(groups);
        CompatExportUtil.makePtnPassPrefixNoneWhenExport(groups);
        CompatExportUtil.makeThirdPartPassSingleWhenExport(groups);
        CompatExportUtil.makeMoreLogoNullWhenExport(groups);
        // The caller's ExDatas keeps the adjusted groups after this call.
        exDatas.passwordGroups = groups.toArray(new ExPasswordGroup[groups.size()]);
        BasicEncoder.exportAll(os, account, key, exDatas);
    }
}
