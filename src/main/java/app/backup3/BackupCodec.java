/*
 * Writes and reads encrypted backup files. A JSON document is gzip-compressed, then AES-encrypted
 * with the caller's key through AesKeySpec in mode 2. exportEncrypted builds a root with a meta
 * section and the data sections, then streams it through writeJson. readAccount and readBackup
 * undo the layers in reverse order: they decrypt, decompress and parse the whole document. They
 * then check the key against a short hash stored in meta before returning the account name or the
 * full root.
 */
package app.backup3;

import me.jzn.core.utils.HashUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONFactory;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.ThrowHelper;
import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.export.model.ExDatas;

import app.crypto.key.AesKeySpec;

import me.jzn.core.exceptions.UnableToRunHereException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;


// 此类针对的是备份文件
public abstract class BackupCodec {
    /**
     * Shared logger; in this class only exportEncrypted uses it, to record IO failures.
     */
    public static final Logger log = LoggerFactory.getLogger(BackupCodec.class);

    /**
     * Serializes jsonRoot into os with dates as yyyy-MM-dd HH:mm:ss. Failures go to ThrowHelper.throwJsonError, which
     * throws them on as JSONException. os is neither flushed nor closed here.
     */
    public static final void writeJson(OutputStreamWriter os, JSONObject jsonRoot){
        // A fresh context from the default provider, so the date format set below applies only to
        // this write.
        JSONWriter.Context config = new JSONWriter.Context(JSONFactory.getDefaultObjectWriterProvider());

        String format = "yyyy-MM-dd HH:mm:ss";
        if (!format.equals(config.getDateFormat())) {
            config.setDateFormat(null);
        }

        if (!format.isEmpty()) {
            boolean formatMillis = false;
            boolean formatISO8601 = false;
            boolean formatUnixTime = false;
            boolean formatDateTime = false;
            // format is fixed above, so the "yyyy-MM-dd HH:mm:ss" case is the one taken and format
            // reaches setDateFormat unchanged.
            switch (format) {
                case "millis":
                    formatMillis = true;
                    break;
                case "unixtime":
                    formatUnixTime = true;
                    break;
                case "yyyy-MM-dd HH:mm:ss":
                    formatDateTime = true;
                    break;
                case "yyyy-MM-ddTHH:mm:ss":
                    format = "yyyy-MM-dd'T'HH:mm:ss";
                    break;
                case "iso8601":
                    formatISO8601 = true;
                    break;
                default:
                    format.contains("d");
                    format.contains("H");
                    break;
            }

        }
        config.setDateFormat(format);

        // The JSON is built fully in memory, then copied to os as one string; try-with-resources
        // closes the JSONWriter afterwards.
        try (JSONWriter jsonWriter = JSONWriter.of(config)) {
            jsonWriter.setRootObject(jsonRoot);
            Class<JSONObject> cls = JSONObject.class;
            config.getObjectWriter(cls).write(jsonWriter, jsonRoot, null, null, 0);

            try {
                os.write(jsonWriter.toString());
            } catch (IOException ex) {
                // Wrapping the IOException lets the catch below pass its cause, the original
                // IOException, to throwJsonError.
                throw new JSONException("flushTo error", ex);
            }
        } catch (JSONException e1) {
            ThrowHelper.throwJsonError("writeJSONString error", e1.getCause() != null ? e1.getCause() : e1);
        } catch (RuntimeException e2) {
            ThrowHelper.throwJsonError("writeJSONString error", e2);
        }
    }

    /**
     * Output is layered as JSON text, then UTF-8, gzip, cipher and finally os. The key both
     * encrypts and yields the meta hashkey that readers check.
     */
    public static void exportEncrypted(OutputStream os, String account, byte[] key, ExDatas dtas){
        OutputStreamWriter zos = null;
        try {
            JSONObject backup = new JSONObject();
            JSONObject metaInfo = new JSONObject(); //json同时支持作为对象和Map
            // hashkey is the first 4 bytes of the key's SHA-256, written as 8 hex characters; both
            // readers compare against the same prefix.
            metaInfo.put("hashkey", AppGlobals.bytesToHex(Arrays.copyOf(HashUtil.hash(HashUtil.HashType.SHA256, key), 4)));
            metaInfo.put("account", account);

            backup.put("meta", metaInfo);
            backup.put("files", dtas.files);

            // Password groups go under "data", not under their field name, so readers of the root
            // must use that key.
            backup.put("data", dtas.passwordGroups);
            backup.put("apps", dtas.apps);
            backup.put("autofills", dtas.autofillDatasets);

            // Mode 2 has to match the AesKeySpec(key, 2) used by readAccount and readBackup.
            AesKeySpec encryptor = new AesKeySpec(key, 2);
            CipherOutputStream eos;
            try {
                eos = encryptor.toOutputStream(os);
            } catch (Exception ex) {
                throw new UnableToRunHereException(ex);
            }
            zos = new OutputStreamWriter(new GZIPOutputStream(eos), "UTF-8");
            writeJson(zos, backup);
        } catch (IOException e) {
            log.error("保存密码错误", e);
            // IO errors are logged, then rethrown unchecked as UnableToRunHereException.
            throw new UnableToRunHereException(e);
        } finally {
            // Closing the writer finishes the gzip trailer and, through the chained streams, the
            // final cipher block, then closes os; without it those closing bytes are never
            // written.
            CommUtil.close(zos);
        }
    }

    /**
     * Returns only the account stored in meta, after checking the key. A wrong key usually garbles
     * the gzip header, so the ZipException becomes InvalidKeyException. A header that decodes
     * anyway still fails the hashkey comparison.
     */
    @SneakyThrows
    public static String readAccount(InputStream is, byte[] key) throws InvalidKeyException {
        // zis starts as is, so the finally block closes the input even when opening the gzip layer
        // fails.
        InputStream zis = is;
        try {
            AesKeySpec encrypto = new AesKeySpec(key, 2);
            CipherInputStream eis;
            try {
                eis = encrypto.fromInputStream(is);
            } catch (Exception ex) {
                throw new UnableToRunHereException(ex);
            }
            try {
                zis = new GZIPInputStream(eis);
            }
            catch(ZipException ex){
                throw new InvalidKeyException("ZIP格式不对，应该是密码不正确!");
            }

            // The whole decompressed document is read and parsed, even though only meta is used.
            JSONObject metaInfo = JSON.parseObject(StrUtil.newUtf8(com.bumptech.glide.AppHelpers.readAllBytes(zis))).getJSONObject("meta");

            byte[] keyhash = AppGlobals.hexToBytes(metaInfo.getString("hashkey"));
            if(!Arrays.equals( keyhash, Arrays.copyOf(HashUtil.hash(HashUtil.HashType.SHA256, key), 4))) {
                throw new InvalidKeyException("密码错误");
            }

            return metaInfo.getString("account");
        }
        catch (IOException e) {
            throw new UnableToRunHereException(e);
        }
        finally {
            CommUtil.close(zis);
        }
    }

    @SneakyThrows
    public static JSONObject readBackup(InputStream is, byte[] key){
        GZIPInputStream zeis = null;
        try {
            AesKeySpec encrypto = new AesKeySpec(key, 2);
            CipherInputStream eis;
            try {
                eis = encrypto.fromInputStream(is);
            } catch (Exception ex) {
                throw new UnableToRunHereException(ex);
            }
            try {
                zeis = new GZIPInputStream(eis);
            }
            catch(ZipException ex){
                throw new InvalidKeyException("ZIP格式不对，应该是密码不正确!");
            }

            JSONObject root = JSON.parseObject(StrUtil.newUtf8(com.bumptech.glide.AppHelpers.readAllBytes(zeis)));

            JSONObject metaInfo = root.getJSONObject("meta");

            byte[] keyhash = AppGlobals.hexToBytes(metaInfo.getString("hashkey"));
            if(!Arrays.equals( keyhash, Arrays.copyOf(HashUtil.hash(HashUtil.HashType.SHA256, key), 4))) {
                throw new InvalidKeyException("密码错误");
            }

            return root;
        }
        catch (IOException e) {
            throw new UnableToRunHereException(e);
        }
        finally {
            // The gzip wrapper holds a native inflater, so it is closed along with is.
            CommUtil.close(zeis);
            // is is closed separately because zeis stays null if decryption or gzip setup throws.
            CommUtil.close(is);
        }
    }
}
