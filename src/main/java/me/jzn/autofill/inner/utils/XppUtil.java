/*
 * Helpers over Android's XML parsers that extend XmlXppUtil, whose getAttributeValue feeds every
 * attribute getter here. The getters turn a missing or bad value into a default (true, 0 or null),
 * but when the debug flag is set a bad number throws ShouldNotRunHereException instead.
 * getArrayTagText reads the texts of one element's children and leaves the parser past that
 * element's end tag.
 */
package me.jzn.autofill.inner.utils;

import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.XmlXppUtil;
import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.StrUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XppUtil extends XmlXppUtil {
    /**
     * Moves the parser one event on; a parse error is thrown wrapped when Core's debug flag is set
     * and is only logged otherwise.
     */
    public static void nextTagOrText(XmlPullParser parser) {
        try {
            parser.next();
        } catch (IOException | XmlPullParserException e) {
            if (Core.isDebug()) throw new ShouldNotRunHereException(e);
            ALib.log().error("xml error!", e);
        }
    }

    public static int getEventType(XmlPullParser parser) {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw new ShouldNotRunHereException(e);
        }
    }


    public static String getStringAttr(XmlResourceParser parser, String name) {
        return getAttributeValue(parser, name);
    }

    public static boolean getBooleanAttr(XmlResourceParser parser, String name) {
        String val = getAttributeValue(parser, name);
        // A missing attribute counts as true; any present value other than a case-insensitive
        // "true" gives false.
        if (null == val) return true;
        try {
            return Boolean.valueOf(val);
        }catch (Throwable e) {
            if (ALib.isDebug()) throw new ShouldNotRunHereException(e);
            return false;
        }
    }

    public static int getIntAttr(XmlResourceParser parser, String name) {
        String val = getAttributeValue(parser, name);
        // A missing attribute gives 0, "12" gives 12, and "abc" gives 0 when the debug flag is
        // off.
        if (null == val) return 0;
        try {
            return Integer.parseInt(val);
        }catch (Throwable e) {
            if (ALib.isDebug()) throw new ShouldNotRunHereException(e);
            return 0;
        }
    }

    public static String[] getArrayAttr(XmlResourceParser parser, String name) {
        String val = getAttributeValue(parser, name);
        // Splits on commas without trimming, so "a, b" gives "a" and " b".
        if (null == val) return null;
        return val.split(",");
    }

    /**
     * Call with the parser on the container's start tag: for <list><item> a
     * </item><item>b</item></list> and tag "item" this yields {"a", "b"}, reading only direct
     * children and dropping null trimmed text.
     */
    public static String[] getArrayTagText(XmlResourceParser parser, String tag) throws XmlPullParserException, IOException {
        List<String> strData = new ArrayList<>();
        int type = parser.getEventType();
        int selfDepth = parser.getDepth();
        parser.next();
        while (true) {
            // This checks the type read on the previous pass, so reaching the document end leaves
            // the loop and throws.
            if (type == XmlPullParser.END_DOCUMENT) break;
            type = parser.getEventType();
            int curDepth = parser.getDepth();
            if (curDepth == selfDepth + 1) {
                if (tag.equals(parser.getName())) {
                    if (type == XmlPullParser.START_TAG) {
                        String text = StrUtil.trim(parser.nextText());
                        if (null != text) strData.add(text);
                    }
                }
            } else if (curDepth == selfDepth && type == XmlPullParser.END_TAG) {
                //此时，XmlPullParser处于请求元素的结束标签
                parser.next();
                return strData.toArray(new String[strData.size()]);
            }
            parser.next();
        }
        throw new ShouldNotRunHereException("invalid xml stucture");
    }


}
