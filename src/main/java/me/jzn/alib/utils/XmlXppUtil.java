/*
 * Helpers that open XmlPullParser instances over app resources and then walk them. parseRaw wraps
 * a raw resource stream in a UTF-8 parser with namespace processing turned off, and parseXml
 * returns the resource system's parser for res/xml. The remaining methods move one shared parser
 * cursor forward from its current event, so each helper's precondition (for example, sitting on a
 * START_TAG) depends on where the previous call left the parser. Parser and IO failures are
 * rethrown as ShouldNotRunHereException, except in visitChildrenTag and getListTexts, which only
 * log them outside debug mode.
 */
package me.jzn.alib.utils;

import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.vm.VmConst;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用XmlPullParser读取res下的xml文件的工具
 */
public class XmlXppUtil {
    private static final Logger log= LoggerFactory.getLogger(XmlXppUtil.class);

    /**
     * 用XmlPullParser解析res/raw下的xml,不处理命名空间,编码为UTF-8
     *
     * @param xmlResId
     *
     * @return
     */
    public static XmlPullParser parseRaw(int xmlResId) {
        XmlPullParser parser = Xml.newPullParser(); //Android平台, XmlPull 实现
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // After setInput the parser sits on START_DOCUMENT, so callers must advance it before
            // any tag or attribute can be read.
            parser.setInput(ResUtil.getRaw(xmlResId), "UTF-8");//must be call next()
        } catch (XmlPullParserException e) {
            // The checked XmlPullParserException is turned into an unchecked one, so callers of
            // parseRaw need no try block.
            throw new ShouldNotRunHereException(e);
        }
        return parser;
    }

    /**
     * 用于读取/res/xml/下的xml
     *
     * @param xmlResId
     *
     * @return
     */
    public static XmlPullParser parseXml(int xmlResId) {
        // The returned XmlResourceParser is itself an XmlPullParser, so every helper below accepts
        // it as well.
        return ALib.app().getResources().getXml(xmlResId);
    }

    /**
     * Only the namespace argument differs by runtime: null when VmConst.isAndroid is set,
     * otherwise the empty string, so callers can use one call on either platform.
     */
    public static String getAttributeValue(XmlPullParser pp, String name) {
        if (VmConst.isAndroid) {
            return pp.getAttributeValue(null, name);
        } else {
            return pp.getAttributeValue("", name);
        }
    }

    /**
     * parser必须处于start tag上,否则抛错
     *
     * 遍历到对应的end tag(跳过所有子元素)
     *
     * @param pp
     */

    public static void skipSubTree(XmlPullParser pp) {
        try {
            // Passing null for both namespace and name makes require check only the event type;
            // any other event throws, and that exception is rethrown as ShouldNotRunHereException.
            pp.require(XmlPullParser.START_TAG, null, null);
            // For <a><b/>x</a> started on <a>: level goes 1, then 2 at <b>, 1 at </b>, stays 1 on
            // the text, and reaches 0 at </a>; the parser is left on that </a>.
            int level = 1;
            // 按嵌套层数跳过当前标签及其所有子标签
            while (level > 0) {
                int eventType = pp.next();
                if (eventType == XmlPullParser.END_TAG) {
                    --level;
                } else if (eventType == XmlPullParser.START_TAG) {
                    ++level;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    /**
     * 向后移动,直到遇到START_TAG或END_TAG(二者之一),或者文档结束
     *
     * @param pp
     * @param allowUpEmpty true: 停在下一个START_TAG上<br/>
     *                     false: 停在下一个END_TAG上
     */
    public static void nextTag(XmlPullParser pp, boolean allowUpEmpty) {
        try {
            // The END_DOCUMENT test comes before next(), so a parser already at the end returns
            // without moving. Otherwise it always advances at least once, so a call made on a
            // START_TAG with allowUpEmpty true stops at the following START_TAG, not the current
            // one.
            int event = pp.getEventType();
            for (; ; ) {
                if (event == XmlPullParser.END_DOCUMENT) {
                    return;
                }
                pp.next();
                event = pp.getEventType();
                if (allowUpEmpty && event == XmlPullParser.START_TAG) {
                    return;
                } else if (!allowUpEmpty && event == XmlPullParser.END_TAG) {
                    return;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new ShouldNotRunHereException(e);
        }
    }


    /**
     * 向后移动,停在名为name的START_TAG(或END_TAG)上,或者文档结束
     *
     * @param pp
     * @param findStartOrEndEvent true: 找START_TAG; false: 找END_TAG
     * @param name
     */
    public static final void nextTag(XmlPullParser pp, boolean findStartOrEndEvent, String name) {
        try {
            // As in the two-argument nextTag, at least one step is taken unless the parser is
            // already at END_DOCUMENT. A null name throws NullPointerException as soon as a tag of
            // the wanted kind is reached.
            int eventTag = pp.getEventType();
            for (; ; ) {
                if (eventTag == XmlPullParser.END_DOCUMENT) {
                    return;
                }
                pp.next();
                eventTag = pp.getEventType();
                if (((findStartOrEndEvent && eventTag == XmlPullParser.START_TAG)
                        ||
                        (!findStartOrEndEvent && eventTag == XmlPullParser.END_TAG))
                        && name.equals(pp.getName())) {
                    return;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    /**
     * 调用前必须为START_TAG,下一个事件必须是TEXT,返回该文本<br/>
     * 调用后停在其后的END_TAG上
     *
     * @param pp
     *
     * @return
     */
    public static final String getText(XmlPullParser pp) {
        // The element name is read before advancing because after next() the parser reports the
        // TEXT event, which has no name; it is kept only for the error messages.
        String currName = pp.getName();
        try {
            pp.next();
            // An empty element such as <a></a> goes straight to END_TAG here and is rejected.
            if (pp.getEventType() != XmlPullParser.TEXT) {
                throw new IllegalStateException("not TEXT for " + currName);
            }
            String text = pp.getText();
            pp.next();//移动到END_TAG上
            // The END_TAG check runs only in debug mode, so a release build returns the text even
            // if markup follows it, and the parser is left on whatever event came next.
            if (Core.isDebug()) {
                if (pp.getEventType() != XmlPullParser.END_TAG) {
                    throw new IllegalStateException("not END after text for " + currName);
                }
            }
            return text;
        } catch (XmlPullParserException | IOException e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    /**
     * @return 返回当前事件的描述,及其名空间(有命名空间的情况下会有)
     */
    public static String debugXppStatus(XmlPullParser pp) {
        int rawType;
        try {
            rawType = pp.getEventType();
        } catch (XmlPullParserException e) {
            throw new ShouldNotRunHereException(e);
        }
        String eventName = pp.getName();
        String namespace = pp.getNamespace();
        // A non-empty namespace is prefixed, so a tag in namespace "n" prints as <n:tag>.
        if (namespace != null && namespace.length() > 0) {
            eventName = namespace + ":" + eventName;
        }
        switch (rawType) {
            case XmlPullParser.START_TAG:
                return String.format("<%s>", eventName);
            case XmlPullParser.END_TAG:
                return String.format("</%s>", eventName);
            case XmlPullParser.START_DOCUMENT:
                // A fixed declaration is returned whatever the document actually declares.
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
            case XmlPullParser.END_DOCUMENT:
                return "EOF";
            case XmlPullParser.COMMENT:
                return "<!-- -->";
            case XmlPullParser.TEXT:
                String text = pp.getText();
                text = StrUtil.trim(text);
                // A null result from StrUtil.trim is shown as SPACE.
                if (text == null) {
                    text = "SPACE";
                }
                return text;
            default:
                return "unkown event:" + rawType;
        }
    }

    /*
     * sub:
     * <tag>
        <message>heheh</message>
     </tag>
     */
    public static void visitChildrenTag(XmlPullParser pp, Runnable r) {
        // depth is taken on the parent's START_TAG. Its direct children open at depth+1, and its
        // own END_TAG reports the same depth as its start, which is how the loop knows the parent
        // has closed.
        int depth = pp.getDepth();
        int childDepth = depth + 1;
        try {
            int event = pp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                pp.next();
                event = pp.getEventType();
                // r runs with the parser on the child's START_TAG. r may advance the parser itself
                // (for example with getText or skipSubTree), because the loop reads the event
                // again after each step; if r does not move it, the child's text and END_TAG are
                // stepped over here at depth+1.
                if (event == XmlPullParser.START_TAG && pp.getDepth() == childDepth) {
                    //只处理子一级的tag标签,忽略text等
                    r.run();
                } else if (event == XmlPullParser.END_TAG && pp.getDepth() == depth) {
                    return;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // Outside debug mode the error is only logged and the method returns, leaving the
            // parser wherever the failure happened.
            if (Core.isDebug()) {
                throw new ShouldNotRunHereException(e);
            } else {
                ALib.log().error("xml error!", e);
            }
        }
    }

    /**
     * 当前必须处于<list>的START_TAG上,
     * 返回<list>下一级子标签内的所有text内容<br/>
     * return.size()=0表示没有
     */
    public static List<String> getListTexts(XmlPullParser pp) {
        List<String> list = new ArrayList<>();
        try {
            int event = pp.getEventType();
            // The START_TAG check always applies, but the <list> name is checked only in debug
            // mode.
            if ((Core.isDebug() && !"list".equals(pp.getName())) || event != XmlPullParser.START_TAG) {
                throw new IllegalStateException("must be <list>");
            }
            // A TEXT event reports the depth of its enclosing element. For
            // <list><i>a</i><i>b</i></list> with <list> at depth 1, "a" and "b" are at depth 2 and
            // are collected, while whitespace between the items is at depth 1 and is ignored. Text
            // nested deeper is also ignored.
            int level = pp.getDepth();
            int childItemLevel = level + 1;
            while (event != XmlPullParser.END_DOCUMENT) {
                pp.next();
                event = pp.getEventType();
                //在子标签内的text结点才认为是item内容
                if (event == XmlPullParser.TEXT && pp.getDepth() == childItemLevel) {
                    list.add(pp.getText());
                } else if (event == XmlPullParser.END_TAG && pp.getDepth() == level) {
                    break;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            if (Core.isDebug()) {
                throw new ShouldNotRunHereException(e);
            } else {
                ALib.log().error("xml error!", e);
            }
        }
        // If an error is only logged, the items read before it are still returned.
        return list;
    }

}
