/*
 * Reads and writes the v2 export container by leaving the encrypted envelope to BasicEncoder.
 * getAccFromInput and exportAll pass straight through. importAll takes the decrypted JSON root and
 * maps its "data", "files", "apps" and "autofills" arrays onto one ExDatas through FastJsonUtil,
 * so this class adds only that field mapping.
 */
package com.peldefen.keybox.export.v2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldefen.keybox.export.IVersionFormat;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.inner.BasicEncoder;
import com.peldefen.keybox.export.model.ExApp;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExFile;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.export.model.autofill.ExAutofillDataset;
import com.peldefen.keybox.export.util.FastJsonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

/**
 * v2格式的导入导出: the shared container with groups, files, trusted apps and autofill data as
 * they are, without the v1 reshaping.
 */
public class EncoderV2 implements IVersionFormat {

    @Override
    public String getAccFromInput(InputStream input, byte[] key) throws InvalidKeyException, BadFormatException {
        return BasicEncoder.getAccFromInput(input, key);
    }

    @Override
    public ExDatas importAll(InputStream input, byte[] key) throws InvalidKeyException, BadFormatException {
        // BasicEncoder reads the stream with key and returns the JSON root. Any
        // InvalidKeyException or BadFormatException from that call passes through unchanged.
        JSONObject o = BasicEncoder.importAll(input, key);
        JSONArray data = o.getJSONArray("data");
        JSONArray files = o.getJSONArray("files");
        JSONArray apps = o.getJSONArray("apps");
        JSONArray autofills = o.getJSONArray("autofills");

        ExDatas datas = new ExDatas();
        // The groups array is used without a presence check, unlike the three optional arrays
        // below.
        datas.passwordGroups = FastJsonUtil.toArray(data, ExPasswordGroup.class);
        // The other arrays are optional: absent or empty leaves the field unset.
        if (files != null && files.size() > 0) {
            datas.files = FastJsonUtil.toArray(files, ExFile.class);
        }
        if (apps != null && apps.size() > 0) {
            datas.apps = FastJsonUtil.toArray(apps, ExApp.class);
        }
        if (autofills != null && autofills.size() > 0) {
            datas.autofillDatasets = FastJsonUtil.toArray(autofills, ExAutofillDataset.class);
        }
        return datas;
    }

    @Override
    public void exportAll(OutputStream os, String account, byte[] key, ExDatas exDatas) {
        // Export has no v2-specific step: all of exDatas goes to BasicEncoder together with the
        // account and key.
        BasicEncoder.exportAll(os, account, key, exDatas);
    }
}
