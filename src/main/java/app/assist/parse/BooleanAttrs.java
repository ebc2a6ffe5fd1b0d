package app.assist.parse;

import org.xmlpull.v1.XmlPullParser;

import app.util2.XmlParserUtils;

/**
 * The "multi-seg" flag of a hint element of R.xml.std_hint: true when the hint matches names by
 * prefix (PhoneNo matches PhoneNo2). A missing attribute reads as true.
 */
public final class BooleanAttrs {
    private BooleanAttrs() {
    }

    public static boolean parseBoolean(XmlPullParser parser) {
        String val = XmlParserUtils.getAttribute(parser, "multi-seg");
        if (val == null) {
            return true;
        }
        return Boolean.parseBoolean(val);
    }
}
