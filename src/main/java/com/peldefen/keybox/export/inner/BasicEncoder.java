/*
 * Reads and writes the encrypted backup envelope. The envelope is a JSON object whose "meta" holds
 * the account and a hex password check, beside the sections "files", "data", "apps" and
 * "autofills". Export builds that object and streams it through ExportCipherUtil's compressing,
 * encrypting wrapper. Both import methods open the reverse stream, parse the whole text and
 * compare the stored check with BasicUtil.hashKey of the password. A wrong password can therefore
 * fail either while the stream is being opened or at the check.
 */
package com.peldefen.keybox.export.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.util.ExportCipherUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.InvalidKeyException;
import java.util.Arrays;

import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.IoUtil;
import me.jzn.core.utils.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasicEncoder {
    private static final Logger log = LoggerFactory.getLogger(BasicEncoder.class);

    /**
     * 快速从输入获取账号
     */
    public static String getAccFromInput(InputStream input, byte[] password) throws InvalidKeyException, BadFormatException {
        try {
            // Reassigning input lets the finally block close the outermost stream that was
            // reached; if decoding throws, the caller's own stream is the one closed.
            input = ExportCipherUtil.decodeToImport(password, input);
            String utf8 = StrUtil.newUtf8(IoUtil.readAll(input));
            JSONObject root = JSON.parseObject(utf8);
            JSONObject meta = root.getJSONObject("meta");
            String hashkey = meta.getString("hashkey");
            // The stored check is four bytes written as eight hex digits; if it differs, decoding
            // still worked, but the password is reported as wrong.
            if (!Arrays.equals(ByteUtil.fromHex(hashkey), BasicUtil.hashKey(password))) {
                throw new InvalidKeyException("密码错误");
            }
            return meta.getString("account");
        } catch (IOException e) {
            throw new UnableToRunHereException(e);
        } finally {
            CommUtil.close(input);
        }
    }

    /**
     * 从输入导入并提取所有数据
     */
    public static JSONObject importAll(InputStream input, byte[] password)
            throws InvalidKeyException, BadFormatException {
        JSONObject root;
        try {
            String utf8 = StrUtil.newUtf8(IoUtil.readAll(ExportCipherUtil.decodeToImport(password, input)));
            root = JSON.parseObject(utf8);
            JSONObject meta = root.getJSONObject("meta");
            String hashkey = meta.getString("hashkey");
            if (!Arrays.equals(ByteUtil.fromHex(hashkey), BasicUtil.hashKey(password))) {
                throw new InvalidKeyException("密码错误");
            }
        } catch (IOException e) {
            throw new UnableToRunHereException(e);
        } finally {
            CommUtil.close(input);
        }
        return root;
    }

    public static void exportAll(OutputStream os, String account, byte[] password, ExDatas exData) {
        OutputStreamWriter writer = null;
        try {
            JSONObject meta = new JSONObject();
            meta.put("hashkey", ByteUtil.toHex(BasicUtil.hashKey(password)));
            meta.put("account", account);

            JSONObject root = new JSONObject();
            root.put("meta", meta);
            root.put("files", exData.files);
            root.put("data", exData.passwordGroups);
            root.put("apps", exData.apps);
            root.put("autofills", exData.autofillDatasets);

            os = ExportCipherUtil.encodeToExport(password, os);
            writer = new OutputStreamWriter(os, "UTF-8");
            // WriteDateUseDateFormat makes fastjson write Date values as formatted text instead of
            // millisecond numbers.
            JSON.writeJSONString(writer, root, SerializerFeature.WriteDateUseDateFormat);
        } catch (IOException e) {
            log.error("保存密码错误", e);
            throw new UnableToRunHereException(e);
        } finally {
            // Closing the writer writes the GZIP trailer and the cipher's final block, so the
            // output is incomplete until this point; it also closes the caller's stream.
            CommUtil.close(writer);
        }
    }
}
