/*
 * Static helpers that turn numeric codes into names (operation tags for the op log, digest types
 * and their HMAC algorithm names), parse decimal strings as unsigned 64-bit values, check whether
 * FIPS-only mode can be served, load an app's icon, and map a Uri to a link action by its scheme.
 * getHmacName builds on getDigestName, and OpLog passes its op codes through getOpName. getAppIcon
 * reads the shared application context from app.util.AppUtils, so that context must be set before
 * it is called.
 */
package app.keybox.util;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Method;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import links.AssetLink;
import links.ErrorReporter;
import links.FileLink;
import links.IntentLink;
import links.LinkAction;
import links.LinkTarget;
import me.jzn.alib.ALib;
import me.jzn.alib.drawable.DefaultDrawableType;
import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.drawable.IconDrawableType;

public abstract class AppUtils {

    /**
     * Codes 1 through 12 each map to a short tag. Any other code returns the four-letter string
     * "null", not a null reference, so a log line built from it never fails.
     */
    public static String getOpName(final int op) {
        switch (op) {
            case 1:
                return "NEW_DEV_KEY";
            case 2:
                return "RE_DEV_KEY";
            case 3:
                return "NEW_USER";
            case 4:
                return "DEL_USER";
            case 5:
                return "RN_USER";
            case 6:
                return "CHG_PASS";
            case 7:
                return "RST_PASS";
            case 8:
                return "IMP_USER";
            case 9:
                return "IMP_PASS";
            case 10:
                return "MK_CHG";
            case 11:
                return "BT_TRANSFER";
            case 12:
                return "DEL_LOG";
            default:
                return "null";
        }
    }

    /**
     * The hyphens are stripped from the digest name, so type 4 gives "SHA-256" and then
     * "HmacSHA256", and type 3 gives "HmacSHA1". Type 1 (CRC32) goes to the unsupported-operation
     * helper instead. Unknown types fail inside getDigestName.
     */
    public static final String getHmacName(int digestType) {
        if (digestType != 1) {
            return "Hmac" + getDigestName(digestType).replace("-", "");
        }
        androidx.appcompat.app.KeyPrimitiveFactory.throwUnsupported("CRC32不支持Hmac");
        return null;
    }

    public static final boolean isNotFipsMode(int ver) {
        return !TinkFipsUtil.useOnlyFips();
    }

    public static final boolean isFipsBuild(int ver) {
        // 非FIPS模式下总是可用；FIPS模式下需要Conscrypt为FIPS构建
        if (!TinkFipsUtil.useOnlyFips())
            return true;
        boolean fipsBuild;
        try {
            // Conscrypt is reached only through reflection, so there is no compile-time dependency
            // on it. Any failure (class or method missing, invoke error, or a result that is not a
            // Boolean) is logged and counted as not a FIPS build.
            Class<?> conscrypt = Class.forName("org.conscrypt.Conscrypt");
            Method m = conscrypt.getMethod("isBoringSslFIPSBuild");
            Object rt = m.invoke(null);
            fipsBuild = (Boolean) rt;
        } catch (Exception e) {
            ALib.log().info("Conscrypt is not available or does not support checking for FIPS build.");
            fipsBuild = false;
        }
        return fipsBuild;
    }

    /**
     * On API 23 and above with a nonzero icon resource, this returns an Icon that refers to the
     * resource by package name without loading it. Otherwise it loads the drawable right away
     * through the PackageManager of the shared app context.
     */
    public static DrawableType getAppIcon(ApplicationInfo appInfo) {
        final int icon = appInfo.icon;
        if (icon != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new IconDrawableType(Icon.createWithResource(appInfo.packageName, icon));
        }
        final Drawable iconDrawable = appInfo.loadIcon(app.util.AppUtils.appContext.getPackageManager());
        return new DefaultDrawableType(iconDrawable);
    }

    /**
     * Only codes 1 to 5 are known. Any other value throws NullPointerException, so callers such as
     * getHmacName must pass a known type.
     */
    public static String getDigestName(int digestType) {
        switch (digestType) {
            case 1:
                return "CRC32";
            case 2:
                return "MD5";
            case 3:
                return "SHA-1";
            case 4:
                return "SHA-256";
            case 5:
                return "SHA-512";
            default:
                throw new NullPointerException();
        }
    }

    /**
     * 把十进制字符串解析为无符号long；允许一个前导'+'。
     *
     * @param str
     *          unsigned long String to be parsed
     * @return
     *      long value of the unsigned String
     */
    public static long parseUnsignedLong(String str) {
        int length = str.length();
        if (length == 0)
            throw new NumberFormatException("empty string");
        long base = 10;
        // 无符号 (2^64 - 1) / base
        long maxValueDivs;
        if (base < 0L) {
            maxValueDivs = Long.MAX_VALUE < (base ^ Long.MIN_VALUE) ? 0L : 1L;
        } else {
            // With base 10 this gives (2^64-1)/10 using signed arithmetic only. quotient =
            // (Long.MAX_VALUE/10)<<1 = 1844674407370955160. The unsigned remainder 2^64-1 -
            // quotient*10 is 15, and 15 >= 10, so one is added and maxValueDivs =
            // 1844674407370955161.
            long quotient = Long.MAX_VALUE / base << 1;
            maxValueDivs = quotient + ((-1L - quotient * base ^ Long.MIN_VALUE) >= (base ^ Long.MIN_VALUE) ? 1 : 0);
        }
        int index = 0;
        // A lone "+" is not skipped. It reaches the digit check below and is rejected there.
        if (str.charAt(0) == '+' && length > 1)
            // skip '+' if and only if it isn't a single-character string
            index = 1;

        long result = 0L;
        while (index < length) {
            // Character.digit accepts any Unicode decimal digit, not only ASCII '0' to '9'.
            int digit = Character.digit(str.charAt(index), 10);
            if (digit == -1)
                throw new NumberFormatException(str.toString());
            // A negative result means the value has already passed 2^63-1, so one more digit would
            // overflow 64 bits. That case falls through to the throw, as does any result above
            // maxValueDivs.
            if (result >= 0L && result <= maxValueDivs) {
                if (result != maxValueDivs) {
                    result = result * base + digit;
                    index++;
                    continue;
                }
                // 无符号 (2^64 - 1) % base
                long maxValueMods;
                if (base < 0L) {
                    maxValueMods = Long.MAX_VALUE < (base ^ Long.MIN_VALUE) ? -1L : -1L - base;
                } else {
                    // The same derivation gives a remainder of 15, which is >= 10, so 10 is taken
                    // off and maxValueMods = 5. After 1844674407370955161 only digits 0 to 5 fit,
                    // and the top value is 18446744073709551615.
                    long rem = -1L - (Long.MAX_VALUE / base << 1) * base;
                    maxValueMods = rem - ((rem ^ Long.MIN_VALUE) >= (base ^ Long.MIN_VALUE) ? base : 0L);
                }
                if (digit <= (int) maxValueMods) {
                    result = result * base + digit;
                    index++;
                    continue;
                }
            }
            throw new NumberFormatException("Too large for unsigned long: " + str.toString());
        }
        // Values above Long.MAX_VALUE come back as their two's-complement bit pattern, so
        // "18446744073709551615" returns -1. Callers must treat the result as unsigned.
        return result;
    }

    public static LinkAction resolveUri(Uri link) {
        LinkAction action;
        // Schemes are compared case-sensitively. A null or unrecognised scheme falls to IntentLink
        // mode 0, while "intent" and "android-app" get modes 1 and 2.
        final String scheme = link.getScheme();
        if ("intent".equals(scheme)) {
            action = new IntentLink(link, 1);
        } else if ("android-app".equals(scheme)) {
            action = new IntentLink(link, 2);
        } else if ("activity".equals(scheme)) {
            action = new ErrorReporter();
            ErrorReporter arl = (ErrorReporter) action;
            if ("activity".equals(link.getScheme()))
                arl.uri = link;
            else {
                com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("ActivityUri的scheme必须是activity");
                return null;
            }
        } else if ("res".equals(scheme)) {
            action = new LinkTarget(link);
        } else if ("assets".equals(scheme)) {
            action = new AssetLink(link);
        } else if ("file".equals(scheme)) {
            // File URIs under /android_res or /android_asset are handled like the res and assets
            // schemes. Any other path becomes a FileLink that carries the Uri.
            String ssfs = link.getPath();
            if (ssfs.startsWith("/android_res")) {
                action = new LinkTarget(link);
            } else if (ssfs.startsWith("/android_asset")) {
                action = new AssetLink(link);
            } else {
                action = new FileLink();
                FileLink rl = (FileLink) action;
                rl.uri = link;
            }
        } else {
            action = new IntentLink(link, 0);
        }
        return action;
    }

}
