/*
 * Turns the ordered and unordered list tags of parsed HTML into list formatting by standing
 * between the XML reader and the wrapped converter. Every SAX event is forwarded to the wrapped
 * converter unchanged, except the start and end of ol, li and ul elements. Those go to one of two
 * tag handlers, together with the wrapped converter's own output builder and reader, so all edits
 * land in the same text. The builder and reader are pulled out of the wrapped converter by field
 * type when the object is built.
 */
package me.jzn.frwext.base.misc.tvhtml;

import android.text.Html;
import android.text.SpannableStringBuilder;

import me.jzn.core.utils.ClzUtil;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * HtmlToSpanConverter包装类，用于增加自定义的<ol></ol>处理
 */
class InnerHtmlToSpanConverter implements ContentHandler {
    /**
     * Wrapped converter; it receives every SAX event that is not routed to a tag handler.
     */
    private ContentHandler mOrig;

    private SpannableStringBuilder mOrigSSB;

    private XMLReader mOrigReader;

    private Html.TagHandler mNewTagHanler;

    private Html.TagHandler mEntryTagHanler;

    private static final String OL = "ol";
    private static final String LI = "li";
    private static final String UL = "ul";

    /**
     * @param orig
     * @param entryTagHanler
     *                  旧的处理<ul>的TagHandler
     * @param newTagHanler
     *                  替换原有的<ol>的TagHandler，必须兼容li处理
     */
    public InnerHtmlToSpanConverter(ContentHandler orig, Html.TagHandler entryTagHanler, Html.TagHandler newTagHanler) {
        mOrig = orig;
        // Looks up the wrapped converter's fields by their type, so the tag handlers append to the
        // same text that the converter is building.
        mOrigSSB = ClzUtil.getField(orig, SpannableStringBuilder.class);
        mOrigReader = ClzUtil.getField(orig, XMLReader.class);
        mEntryTagHanler = entryTagHanler;
        mNewTagHanler = newTagHanler;
        // Throws in the constructor instead of handing null arguments to handleTag later;
        // OLTagHandler catches this and turns itself off.
        if (mOrigSSB == null || mOrigReader == null) {
            throw new IllegalStateException("Html.HtmlToSpanConverter类有变化，无法获取SpannableStringBuilder/XMLReader");
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        mOrig.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        mOrig.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        mOrig.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        mOrig.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        mOrig.endPrefixMapping(prefix);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Tag names are compared ignoring case, and ol and li never reach the wrapped converter.
        // Attributes are not passed on; the ol handler reads them back from the reader instead.
        if (OL.equalsIgnoreCase(localName) || LI.equalsIgnoreCase(localName)) {
            mNewTagHanler.handleTag(true, localName, mOrigSSB, mOrigReader);
        } else if (UL.equalsIgnoreCase(localName)) {
            mEntryTagHanler.handleTag(true, localName, mOrigSSB, mOrigReader);
        } else {
            mOrig.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End tags are routed the same way as start tags, so each handler sees both the opening
        // and the closing of the tags it handles.
        if (OL.equalsIgnoreCase(localName) || LI.equalsIgnoreCase(localName)) {
            mNewTagHanler.handleTag(false, localName, mOrigSSB, mOrigReader);
        } else if (UL.equalsIgnoreCase(localName)) {
            mEntryTagHanler.handleTag(false, localName, mOrigSSB, mOrigReader);
        } else {
            mOrig.endElement(uri, localName, qName);
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // Text goes straight to the wrapped converter, which appends it to the builder that the
        // tag handlers also edit.
        mOrig.characters(ch, start, length);

    }

    @Override
    public void ignorableWhitespace(char ch[], int start, int length) throws SAXException {
        mOrig.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        mOrig.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        mOrig.skippedEntity(name);
    }
}
