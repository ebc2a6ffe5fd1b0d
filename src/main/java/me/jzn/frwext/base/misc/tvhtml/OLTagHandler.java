/*
 * Registered as the Html.TagHandler, it reacts to the first ol by replacing the XMLReader's
 * content handler with an InnerHtmlToSpanConverter that wraps the current one, so later list tags
 * reach InnerOLTagHandler. The wrapper and the inner handler are created once and reused. Two
 * parallel stacks record the open ol and ul tags and the content handler each one installs. On a
 * closing tag it pops both stacks and reinstalls the handler now on top, or the original one when
 * none remain. If the original handler lacks the needed fields or wrapping throws, it turns itself
 * off and ignores every later call.
 */
package me.jzn.frwext.base.misc.tvhtml;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;

import java.util.Stack;

import me.jzn.core.utils.ClzUtil;
import me.jzn.framework.utils.TmpDebugUtil;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

/**
 * 实现<ol></ol>标签
 *
 */
public class OLTagHandler implements Html.TagHandler {
    /**
     * Names of open ol and ul tags, kept in step with wraperStack. It is created on the first ol,
     * so null means no ol has been seen yet.
     */
    private Stack<String> tagStack;

    private Html.TagHandler newTagHandler;

    /**
     * Content handler installed for each open tag: the wrapper for ol and the original for ul.
     */
    private Stack<ContentHandler> wraperStack;

    /** 原始的ContentHandler  */
    private ContentHandler mOrigXmlWraper;
    /** OLTagHandler包装mOrigXmlWraper的ContentHandler  */
    private ContentHandler mNewXmlWraper;

    /**
     * 不满足处理条件会被禁用
     */
    private boolean mSupported = true;

    /**
     * 是否满足条件：{@link ContentHandler}存在{@link SpannableStringBuilder}与{@link XMLReader}属性
     */
    private final boolean isSupported(ContentHandler contentHandler) {
        // Checks the handler's class for fields of the same two types that
        // InnerHtmlToSpanConverter later reads.
        Class contentClz = contentHandler.getClass();
        boolean ssb = ClzUtil.hasField(contentClz, SpannableStringBuilder.class);
        boolean xmlReader = ClzUtil.hasField(contentClz, XMLReader.class);
        return ssb && xmlReader;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Once disabled, every call returns at once.
        if (!mSupported) {
            return;
        }
        if (tag.equalsIgnoreCase("ol")) {
            if (opening) {
                if (tagStack == null) {
                    // 首次遇到ol时记录原始的ContentHandler并创建包装
                    ContentHandler contentHandler = xmlReader.getContentHandler();
                    // Support is decided only once, on the first ol.
                    mSupported = isSupported(contentHandler);
                    if (!mSupported) {
                        return;
                    }
                    tagStack = new Stack<String>();
                    wraperStack = new Stack<ContentHandler>();

                    mOrigXmlWraper = contentHandler;

                    newTagHandler = new InnerOLTagHandler();
                    try {
                        // Passes this object as the ul handler, so ul tags seen by the wrapper
                        // come back here.
                        mNewXmlWraper = new InnerHtmlToSpanConverter(mOrigXmlWraper, this, newTagHandler);
                    } catch (Throwable e) {
                        TmpDebugUtil.debug("newxml wraper error:", e);
                        mSupported = false;
                        return;
                    }
                }
                // Every opening ol, nested or not, pushes the same wrapper.
                tagStack.push("ol");
                TmpDebugUtil.debug("<<<<<<<< ol");
                wraperStack.push(mNewXmlWraper);
                xmlReader.setContentHandler(mNewXmlWraper);
            } else {
                TmpDebugUtil.debug("output: " + output);
                TmpDebugUtil.debug(">>>>>> " + tagStack.peek());
                tagStack.pop();
                wraperStack.pop();
                // Restores the handler of the enclosing tag, or the original once the outermost
                // tag closes.
                if (wraperStack.isEmpty()) {
                    xmlReader.setContentHandler(mOrigXmlWraper);
                } else {
                    xmlReader.setContentHandler(wraperStack.peek());
                }
            }
            // Runs after the handler swap so that InnerOLTagHandler pushes or pops its own ol
            // entry. The earlier returns skip this step when support fails on the first ol.
            newTagHandler.handleTag(opening, tag, output, xmlReader);
        } else if ("ul".equalsIgnoreCase(tag)) {
            /*
             * 有这个需求的可能性很小，只是预防ol标签内部存在ul标签
             */
            if (tagStack == null || tagStack.isEmpty()) {
                // A ul outside any open ol gets no handling here.
                return;
            }
            if (opening) {
                tagStack.push("ul");
                TmpDebugUtil.debug("<<<<<<<< ul");
                // Inside an ol, a ul puts the original converter back, so the ul's contents bypass
                // the wrapper until it closes.
                wraperStack.push(mOrigXmlWraper);
                xmlReader.setContentHandler(mOrigXmlWraper);
            } else {
                TmpDebugUtil.debug(">>>>>> " + tagStack.peek());
                tagStack.pop();
                wraperStack.pop();
                if (wraperStack.isEmpty()) {
                    xmlReader.setContentHandler(mOrigXmlWraper);
                } else {
                    xmlReader.setContentHandler(wraperStack.peek());
                }
            }
        }
    }
}
