/*
 * Serializable record of one autofill source, either an app attribute or a web domain, together
 * with its hint values. computeFromId reduces that source and the first username value to a short
 * id built from the head of an MD5 hash.
 */
package autofill3;

import me.jzn.core.utils.ByteUtil;
import app.model.Attribute;
import me.jzn.alib.ALib;
import me.jzn.core.utils.HashUtil;
import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import java.nio.charset.StandardCharsets;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class AutofillEntry implements Serializable {
    public Attribute appInfo;
    public String webDomain;
    public String scheme; //协议，比如"http",不加://后缀
    public String name;
    public ArrayList<AutofillHint> hints;

    public String iconUrl;

    public String remark;

    /**
     * 由应用（或网站域名）及用户名计算出fromId
     *
     * @return fromId，调试模式下缺少必要字段时为null
     */
    public final String computeFromId() {
        String from = null;
        if (appInfo != null) {
            if (ALib.isDebug()) {
                if (appInfo.label == null) {
                    ThrowHelper.throwIllegalState("app.platform == null,无法计算出fromId");
                    return null;
                }
                if (appInfo.hint == null) {
                    ThrowHelper.throwIllegalState("app.pkgId == null,无法计算出fromId");
                    return null;
                }
            }
            // Outside debug mode nothing is checked, so a null label or hint joins the string as
            // "null".
            from = appInfo.label + appInfo.hint;//app.pkgId 包名在安卓平台下，唯一！
        } else {
            if (ALib.isDebug() && webDomain == null) {
                ThrowHelper.throwIllegalState("webDomain == null无法计算出fromId");
                return null;
            }
            // The "WEB" prefix keeps web sources apart from app sources that share the same text.
            from = "WEB" + webDomain;
        }

        // Only the first USERNAME hint counts; with none, the id rests on the source alone. hints
        // must be non-null or the loop throws NullPointerException.
        for (AutofillHint hint : hints) {
            if (StdAutofillHint.USERNAME.equals(hint.hint)) {
                from += hint.value;
                break;
            }
        }

        // Example: domain "example.com" and username "bob" give from = "WEBexample.combob". MD5 of
        // its UTF-8 bytes yields 16 bytes, and the first 4 become the hex result.
        byte[] hash = HashUtil.hash(HashUtil.HashType.MD5, from.getBytes(StandardCharsets.UTF_8));
        byte[] hashHead = Arrays.copyOf(hash, 4);//只保留前4个字节
        from = ByteUtil.toHex(hashHead);
        return from;

    }
}
