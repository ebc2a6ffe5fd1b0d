/*
 * Implements ExportFormat by handing encryption and decryption to BackupCodec. write and decrypt
 * forward their arguments unchanged. read decrypts the whole backup into one JSON object and
 * converts its four arrays into an ExDatas model.
 */
package app.export.io;

import app.data3.ExportFormat;
import app.backup3.BackupCodec;
import app.util.AppUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.peldefen.keybox.export.model.ExApp;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.model.ExFile;
import com.peldefen.keybox.export.model.ExPasswordGroup;
import com.peldefen.keybox.export.model.autofill.ExAutofillDataset;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 存储层（数据格式）
 * 只支持加密的导出格式
 */
public final class ExportDataCodec implements ExportFormat {

    public static final Logger LOG = LoggerFactory.getLogger(ExportDataCodec.class);

    @Override
    public void write(OutputStream outs, String format_in, byte[] keyBytes, ExDatas datas) {
        // format_in and keyBytes are passed through unchanged.
        BackupCodec.exportEncrypted(outs, format_in, keyBytes, datas);
    }

    @Override
    public String decrypt(InputStream inputStream, byte[] keyBytes) throws InvalidKeyException {
        // An InvalidKeyException from BackupCodec.readAccount passes through to the caller.
        return BackupCodec.readAccount(inputStream, keyBytes);
    }

    @Override
    public ExDatas read(InputStream inputStream, byte[] keyBytes) {
        final JSONObject rootJson = BackupCodec.readBackup(inputStream, keyBytes);
        final JSONArray dataArray = rootJson.getJSONArray("data");
        final JSONArray fileArray = rootJson.getJSONArray("files");
        final JSONArray appArray = rootJson.getJSONArray("apps");
        final JSONArray autofillArray = rootJson.getJSONArray("autofills");

        // passwordGroups is always converted, whether or not "data" is present. files, apps and
        // autofillDatasets are set only when their arrays are present and not empty, and are
        // otherwise left as a new ExDatas has them.
        final ExDatas root = new ExDatas();
        //数据
        root.passwordGroups = (ExPasswordGroup[]) AppUtils.toTypedArray(dataArray, ExPasswordGroup.class);
        //文件
        if (fileArray != null && fileArray.size() > 0)
            root.files = (ExFile[]) AppUtils.toTypedArray(fileArray, ExFile.class);
        //信任的应用
        if (appArray != null && appArray.size() > 0)
            root.apps = (ExApp[]) AppUtils.toTypedArray(appArray, ExApp.class);
        //自动填充
        if (autofillArray != null && autofillArray.size() > 0)
            root.autofillDatasets = (ExAutofillDataset[]) AppUtils.toTypedArray(autofillArray, ExAutofillDataset.class);

        return root;
    }
}
