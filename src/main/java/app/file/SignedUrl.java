/*
 * Builds request URIs for fixed service pages under AppHelpers.serviceBaseUrl, carrying an
 * encrypted key and optional encrypted parameters. Each call to buildSignedUri makes a fresh
 * random AES key and sends it, encrypted with AesKeyHolder.aesKey, as the key parameter. The same
 * key then encrypts the joined query pairs, which are sent as params.
 */
package app.file;

import me.jzn.core.utils.StrUtil;
import app.crypto.key.AesKeySpec;

import android.net.Uri;
import android.util.Base64;

import app.keybox.util.AesKeyHolder;

import app.log.ErrorReporter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class SignedUrl {
    public static final String buyUrl=android.support.v4.media.StringConcat.concat(com.bumptech.glide.AppHelpers.serviceBaseUrl, "/netless/vip/buy.html");
    public static final String vipQueryUrl=android.support.v4.media.StringConcat.concat(com.bumptech.glide.AppHelpers.serviceBaseUrl, "/netless/vip/query.html");
    public static final String leakQueryUrl=android.support.v4.media.StringConcat.concat(com.bumptech.glide.AppHelpers.serviceBaseUrl, "/netless/leakquery/query.html");
    public static final String popularPassUrl=android.support.v4.media.StringConcat.concat(com.bumptech.glide.AppHelpers.serviceBaseUrl, "/netless/leakquery/query-popular-pass.html");

    public static Uri buildSignedUri(String url, HashMap<String,String> params) {
        // The key is forced to 32 bytes. A shorter key is padded with trailing zero bytes, for
        // example 16 random bytes plus 16 zeros; a longer key is cut to its first 32 bytes.
        byte[] aesKey = AesKeySpec.randomKey();
        if(aesKey.length<32){
            byte[] b=new byte[32];
            System.arraycopy(aesKey, 0, b,0,aesKey.length);
            aesKey=b;
        }else if(aesKey.length>32){
            aesKey = Arrays.copyOf(aesKey, 32);
        }

        if(aesKey.length!=32){
            ErrorReporter.report(aesKey.length,"AES的的key应该是32个字节=256位,but=");
            return null;
        }

        // All Base64 text here uses the URL-safe alphabet with no line wraps or padding, so it can
        // sit in a query value.
        String base64Key = Base64.encodeToString(AesKeyHolder.aesKey.encrypt(aesKey), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        String signedText=null;
        // params must be non-null. Entries with null values are skipped, and HashMap iteration
        // order decides the order of the pairs, so the result may be a=1&b=2 or b=2&a=1.
        if(params.size()!=0){
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for(Map.Entry<String, String> entry:entries){
                if(entry.getValue()!=null) {
                    sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
            }
            if (sb.length() != 0) {
                sb.deleteCharAt(sb.length() - 1);
                String plainText = sb.toString();
                // The key sent in the URI is decoded and decrypted again, padded or cut to 32
                // bytes the same way, and passed as both the first and the third argument of
                // AesKeySpec.
                byte[] keyCipher = Base64.decode(base64Key, Base64.URL_SAFE | Base64.NO_WRAP);
                byte[] aesKey2 = AesKeyHolder.aesKey.decrypt(keyCipher);
                if(aesKey2.length<32){
                    byte[] b=new byte[32];
                    System.arraycopy(aesKey2, 0, b,0,aesKey2.length);
                    aesKey2=b;
                }else if(aesKey2.length>32) aesKey2 = Arrays.copyOf(aesKey2, 32);

                AesKeySpec aesKeySpec = new AesKeySpec(aesKey2, 2, aesKey2);
                signedText = Base64.encodeToString(aesKeySpec.encrypt(plainText.getBytes(StrUtil.CS_UTF8)), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            }
        }
        // When params is empty or all its values are null, signedText stays null and is passed to
        // appendQueryParameter as it is.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("key", base64Key)
                .appendQueryParameter("params", signedText)
                .build();
    }
}
