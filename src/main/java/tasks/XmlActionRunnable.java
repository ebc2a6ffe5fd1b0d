package tasks;

import com.peldefen.keybox.logores.inner.LogoRes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * Reads one entry of res/raw/apks.xml, the parser standing on its start tag: the tag names a
 * LogoRes, and its text (or each item of its list) is a package name, put into the map with that
 * LogoRes. kind 23 is that read; a tag that names no LogoRes is skipped.
 */
public final class XmlActionRunnable implements Runnable {
    public final XmlPullParser parser;
    public final Map<String, LogoRes> map;
    public final int kind;

    public XmlActionRunnable(XmlPullParser parser, Map map, int kind, boolean unused) {
        this.parser = parser;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 23) {
            throw new IllegalArgumentException("kind " + kind);
        }
        try {
            LogoRes res = null;
            try {
                res = LogoRes.valueOf(parser.getName());
            } catch (IllegalArgumentException e) {
                // no such logo: the entry is read past and nothing is put
            }
            int depth = parser.getDepth();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    break;
                }
                if (type == XmlPullParser.TEXT && res != null) {
                    String pkg = parser.getText().trim();
                    if (pkg.length() > 0) {
                        map.put(pkg, res);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // passed on unwrapped: the caller's parse loop handles these read errors
            throw XmlActionRunnable.<RuntimeException>rethrow(e);
        }
    }

    private static <T extends Throwable> T rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
