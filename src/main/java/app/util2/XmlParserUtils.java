/*
 * Wraps XmlPullParser with helpers for debug text, attribute lookup, reading text and string
 * lists, skipping to a tag, and opening a raw resource as a parser. readStringList, readText and
 * skipToTag start from the parser's current event and advance it, so its position is the state
 * they share. Parser errors go to ErrorReporter or the log and end in null or an early stop.
 */
package app.util2;

import me.jzn.alib.ALib;
import me.jzn.core.utils.StrUtil;
import android.util.Xml;

import app.log.ErrorReporter;
import app.util.AppUtils;
import platform.PlatformFeatures;

import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParserUtils {
    public XmlParserUtils() {
    }

    public static final Logger logger = LoggerFactory.getLogger(XmlParserUtils.class);

    //describes the current parser event, for debugging.
    public static String describeEvent(XmlPullParser xml) {
        int event;
        try {
            event = xml.getEventType();
        } catch (XmlPullParserException e) {
            ErrorReporter.report(e);
            return null;
        }

        // With namespace processing off, as createParser sets it, the namespace is empty and no
        // prefix is added.
        String name = xml.getName();
        String ns = xml.getNamespace();
        if (ns != null && ns.length() > 0) {
            name = ns + ":" + name;
        }

        switch (event) {
            case XmlPullParser.START_DOCUMENT:
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

            case XmlPullParser.TEXT:
                String text = StrUtil.trim(xml.getText());
                // Text that trims to null shows as SPACE.
                return (text == null ? "SPACE" : text);
            case XmlPullParser.START_TAG:
                return '<' + name + '>';
            case XmlPullParser.END_TAG:
                return "</" + name + '>';

            case XmlPullParser.END_DOCUMENT:
                return "EOF";
            case XmlPullParser.COMMENT:
                return "<!-- -->";
        }
        return ("unkown event:" + event);
    }

    public static String getAttribute(XmlPullParser xml, String attrName) {
        if (PlatformFeatures.hasAndroidBuild) {
            return xml.getAttributeValue(null, attrName);
        }

        return xml.getAttributeValue("", attrName);

    }

    public static ArrayList readStringList(XmlPullParser xml){
        ArrayList<String> result=new ArrayList<>();
        try {
        int eventType = xml.getEventType();
       // && binds tighter than ||, so the START_TAG check always applies and the list name check
       // only in debug builds.
       if(ALib.isDebug()&&!"list".equals(xml.getName())|| eventType != XmlPullParser.START_TAG) {
        throw new IllegalStateException("must be <list>");
        }
        // Only text directly inside child elements is kept: with list at depth 1, "a" in
        // <list><i>a</i></list> is at depth 2, and </list> at depth 1 ends the loop with the
        // parser left on it.
        final int top = xml.getDepth();
        final int elementChild = top + 1;
        while (eventType != XmlPullParser.END_DOCUMENT) {
        xml.next();
        eventType = xml.getEventType();
        if (eventType == XmlPullParser.TEXT && xml.getDepth() == elementChild) {
        String depend = xml.getText();
        result.add(depend);
        } else if (eventType == XmlPullParser.END_TAG && xml.getDepth() == top) {
        break;
        }
        }
        } catch (IOException | XmlPullParserException e) {
          // Debug builds report and return null; release builds log and return what was collected
          // before the error.
          if(ALib.isDebug())  {
        ErrorReporter.report(e);
        return null;
          }else{
              AppUtils.getLogger().error("xml error!",e);
          }
        }
        return result;
    }

    //use getText() rather than nextText: assert child node with no subnode/level.
    public static final String readText(XmlPullParser parser) {
        // Expects a start tag holding only text and leaves the parser on its end tag; an empty
        // element throws IllegalStateException, which is not caught here.
        String tagName = parser.getName();

        String text;
        try {
            parser.next();
            if (parser.getEventType() != XmlPullParser.TEXT) {
                throw new IllegalStateException("not TEXT for " + tagName);
            }

            text = parser.getText();

            parser.next();
            if (ALib.isDebug() && parser.getEventType() != XmlPullParser.END_TAG) {
                throw new IllegalStateException("not END after text for " + tagName);
            }
        } catch (XmlPullParserException | IOException e) {
            ErrorReporter.report(e);
            return null;
        }

        return text;
    }

    /**
     * Advances at least once, so a parser already on a matching start tag moves on to the next
     * one; reaching end of document returns quietly.
     */
    public static final void skipToTag(XmlPullParser parser, String tagName) {
        try {
            int event = parser.getEventType();
            do {
                if (event == XmlPullParser.END_DOCUMENT) return;
                parser.next();
                event = parser.getEventType();
            } while (!(event == XmlPullParser.START_TAG && tagName.equals(parser.getName())));
        } catch (XmlPullParserException | IOException e) {
            ErrorReporter.report(e);
        }
    }

    public static XmlPullParser createParser(int resid) {
        XmlPullParser xml = Xml.newPullParser();
        try {
            xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xml.setInput(RawResourceUtils.resources.openRawResource(resid), "UTF-8");
        } catch (XmlPullParserException e) {
            ErrorReporter.report(e);
            return null;
        }
        return xml;
    }
}
