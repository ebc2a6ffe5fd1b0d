/*
 * Maps app package names to built-in logos by reading the raw XML resource apks once, on the first
 * getLogo call, and caching the result in a static map. Each child tag of the root is named after
 * a Logo constant and holds either one package name as text or a nested list of them.
 */
package com.peldefen.keybox.logores;

import android.util.ArrayMap;

import com.peldefen.keybox.R;
import com.peldefen.keybox.beans.enums.Logo;
import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.IOException;
import java.util.Map;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.XmlXppUtil;
import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.StrUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 程序内置图标包名对应表
 */
public class LogoPkgMap {

    private static Map<String ,LogoRes> PKG_LOGO_MAP;

    /**
     * Returns null for a package with no built-in logo; only the first call pays the XML parsing
     * cost.
     */
    public static LogoRes getLogo(String pkgName) {
        if (PKG_LOGO_MAP == null) {
            PKG_LOGO_MAP = _initPkgLogoMap();
        }
        return PKG_LOGO_MAP.get(pkgName);
    }

    private static final Map<String ,LogoRes> _initPkgLogoMap() {
        final Map<String ,LogoRes> map = new ArrayMap<>();
        final XmlPullParser xpp = XmlXppUtil.parseRaw(R.raw.apks);
        XmlXppUtil.nextTag(xpp, true);//进入根标签
        XmlXppUtil.visitChildrenTag(xpp, new Runnable() {
            @Override
            public void run() {
                String tagName = xpp.getName();
                final LogoRes res;
                try {
                    // A tag whose name does not resolve through Logo.valueOf and LogoRes.valueOf
                    // throws here and is skipped, so the rest of the file is still read.
                    res = LogoRes.valueOf(Logo.valueOf(tagName));
                } catch (Throwable e) {
                    return;
                }
                try {
                    xpp.next();
                    int eventType = xpp.getEventType();
                    if (eventType == XmlPullParser.TEXT) { // 应是单个值
                        String pkgName = xpp.getText();
                        xpp.next();
                        eventType = xpp.getEventType();
                        // Text directly followed by the closing tag is a single value, e.g. text "
                        // pkg.a " trims to pkg.a; text followed by a list start tag is only
                        // whitespace before the list.
                        if (eventType == XmlPullParser.END_TAG) {// 实锤单个值
                            pkgName = StrUtil.trim(pkgName);
                            if (pkgName != null) {
                                // A package listed under several tags keeps the logo of the last
                                // tag parsed, since put overwrites.
                                map.put(pkgName, res);
                            }
                        } else if (eventType == XmlPullParser.START_TAG && "list".equals(xpp.getName())) {
                            for (String subPkgName : XmlXppUtil.getListTexts(xpp)) {
                                map.put(subPkgName, res);
                            }
                        }
                    } else if (eventType == XmlPullParser.START_TAG && "list".equals(xpp.getName())) {
                        for (String subPkgName : XmlXppUtil.getListTexts(xpp)) {
                            map.put(subPkgName, res);
                        }
                    } else {
                        throw new IllegalStateException("xml error:" + XmlXppUtil.debugXppStatus(xpp));
                    }
                } catch (IOException | XmlPullParserException e) {
                    // Debug builds fail fast; release builds log the error and go on with the next
                    // tag.
                    if (Core.isDebug()) {
                        throw new ShouldNotRunHereException(e);
                    } else {
                        ALib.log().error("xml error!", e);
                    }
                }
            }
        });
        return map;
    }
}
