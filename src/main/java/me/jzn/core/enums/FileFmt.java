/*
 * Maps each file format to its MIME type and lowercase suffix, and looks a format up again from a
 * MIME string or a dot-less suffix; both lookups return null when nothing matches.
 */
package me.jzn.core.enums;

import java.util.Locale;

/**
 * 资源的文件格式
 */
public enum FileFmt {
    JPG("image/jpeg"),
    PNG("image/png"),
    SVG("image/svg+xml"),
    WEBP("image/webp"),
    HEIC("image/heic"),

    TXT("text/plain"),
    BIN("application/octet-stream"),
    JSON("application/json"),
    XML("application/xml");

    /**
     * Made from the constant's name in lowercase with the root locale, so JPG gives "jpg" and WEBP
     * gives "webp".
     */
    private String suffix;//格式后缀
    private String mime;

    /**
     * 文件mime转换为枚举类型
     *
     * @param mimeType mime类型
     * @return 对应的枚举类型, 找不到返回null
     */
    public static FileFmt fromMime(final String mimeType) {
        //特殊mime指定到枚举类型
        if ("text/xml".equals(mimeType)) {
            return XML;
        }
        //一般类型
        for (FileFmt fmt : values()) {
            // The comparison is exact and case-sensitive, so a null mimeType matches nothing and
            // the method returns null.
            if (fmt.mime.equals(mimeType)) {
                return fmt;
            }
        }
        return null;
    }

    /**
     * 文件后缀转换为枚举类型
     *
     * @param suffix 不用点
     * @return 对应的枚举类型, 找不到返回null
     */
    public static FileFmt fromSuffix(final String suffix) {
        // Only the lowercase "jpeg" alias is handled here. "JPEG" reaches valueOf, and it fails
        // there because no JPEG constant exists.
        if ("jpeg".equals(suffix)) {
            return JPG;
        }
        try {
            // Uppercasing with Locale.ROOT makes "png" give PNG whatever the device locale is. An
            // unknown name or a null suffix throws, and the catch turns that into null.
            return valueOf(suffix.toUpperCase(Locale.ROOT));
        } catch (Throwable e) {
            return null;
        }
    }

    public String getMime() {
        return mime;
    }

    public String getSuffix() {
        return suffix;
    }

    //mime与后缀相同
    FileFmt() {
        suffix = name().toLowerCase(Locale.ROOT);
        mime = suffix;
    }

    FileFmt(String mime) {
        suffix = name().toLowerCase(Locale.ROOT);
        this.mime = mime;
    }
}
