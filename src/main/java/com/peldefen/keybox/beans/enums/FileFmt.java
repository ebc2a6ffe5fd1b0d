/*
 * Maps each supported file format to a lowercase suffix and a MIME string, and looks a format up
 * by either one, returning null on no match.
 */
package com.peldefen.keybox.beans.enums;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public enum FileFmt {
    JPG("image/jpeg"),
    PNG("image/png"),
    SVG("image/svg+xml"),
    WEBP("image/webp"),
    HEIC("image/heic"),
    TXT("text/plain"),
    BIN("application/octet-stream")
    ;

    private String suffix;
    private String mime;

    FileFmt() {
        suffix = this.name().toLowerCase(Locale.ROOT);
        mime = suffix;
    }

    public static FileFmt fromMime(String mime) {
        for (FileFmt fmt : values()) {
            // The match is exact and case-sensitive, so a null mime falls through to null.
            if (fmt.mime.equals(mime)) {
                return fmt;
            }
        }
        return null;
    }

    public static FileFmt fromSuffix(String suffix) {
        if ("jpeg".equals(suffix)) {  // 都用jpg表示
            return JPG;
        }
        try {
            // Upper-casing makes the lookup case-insensitive. A null or unknown suffix throws, and
            // the throw is swallowed so the method returns null.
            return FileFmt.valueOf(suffix.toUpperCase(Locale.ROOT));
        } catch (Throwable e) {
        }
        return null;
    }

    FileFmt(String mime) {
        // The suffix comes from the constant name, so WEBP gives webp.
        suffix = this.name().toLowerCase(Locale.ROOT);
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }

    public String getSuffix() {
        return suffix;
    }
}
