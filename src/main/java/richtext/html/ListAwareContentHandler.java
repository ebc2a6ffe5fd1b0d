/*
 * Wraps another SAX ContentHandler and forwards each event to it unchanged, except element starts
 * and ends for ol, li and ul, whose local names are compared without case. ol and li events go to
 * the ListTagHandler and ul events go to the ListHtmlTagHandler. Both receive the
 * SpannableStringBuilder and XMLReader read out of the wrapped handler, so list markers land in
 * the same text the wrapped handler is building. The constructor never completes if either field
 * is missing.
 */
package richtext.html;

import android.text.SpannableStringBuilder;

import me.jzn.core.utils.ClzUtil;

import com.alibaba.fastjson2.ThrowHelper;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class ListAwareContentHandler implements org.xml.sax.ContentHandler {
  public final org.xml.sax.ContentHandler delegate;
  public final ListHtmlTagHandler outerHandler;
  public final ListTagHandler listHandler;
  public final SpannableStringBuilder output;
  public final XMLReader reader;

  public ListAwareContentHandler(org.xml.sax.ContentHandler delegate,
                          ListHtmlTagHandler outerHandler, ListTagHandler listHandler) {
    this.delegate = delegate;

    // the wrapped converter keeps its output builder and reader in private fields
    output = ClzUtil.getField(delegate, SpannableStringBuilder.class);
    reader = ClzUtil.getField(delegate, XMLReader.class);

    this.outerHandler = outerHandler;
    this.listHandler = listHandler;

    // Without both objects the list handlers would have no output or reader to work with, so
    // construction fails here instead of on the first list tag.
    if (output == null || reader == null) {
      ThrowHelper.throwIllegalState("Html.HtmlToSpanConverter类有变化，无法获取SpannableStringBuilder/XMLReader");
      throw null;
    }
  }

  @Override
  public void characters(char[] arg0, int arg1, int arg2)
      throws SAXException {
    // Text still goes to the delegate, whose builder is the same output given to the list
    // handlers, so item text and markers interleave in parse order.
    delegate.characters(arg0, arg1, arg2);
  }

  @Override
  public void endDocument() throws SAXException {
    delegate.endDocument();
  }

  @Override
  public void endElement(String uri, String localName, String qName)
      throws SAXException {
    // Routing uses localName, not qName. A matched ol, li or ul end never reaches the delegate, so
    // the delegate's own handling of these tags is skipped.
    if ("ol".equalsIgnoreCase(localName) || "li".equalsIgnoreCase(localName)) {
      listHandler.handleTag(false, localName, output, reader);
    } else if ("ul".equalsIgnoreCase(localName)) {
      outerHandler.handleTag(false, localName, output, reader);
    } else {
      delegate.endElement(uri, localName, qName);
    }
  }

  @Override
  public void endPrefixMapping(String prefix) throws SAXException {
    delegate.endPrefixMapping(prefix);
  }

  @Override
  public void ignorableWhitespace(char[] ch, int start, int length)
      throws SAXException {
    delegate.ignorableWhitespace(ch, start, length);
  }

  @Override
  public void processingInstruction(String target, String data)
      throws SAXException {
    delegate.processingInstruction(target, data);
  }

  @Override
  public void setDocumentLocator(Locator locator) {
    delegate.setDocumentLocator(locator);
  }

  @Override
  public void skippedEntity(String name) throws SAXException {
    delegate.skippedEntity(name);
  }

  @Override
  public void startDocument() throws SAXException {
    delegate.startDocument();
  }

  @Override
  public void startElement(String uri, String localName, String qName,
                           Attributes atts) throws SAXException {

    // The attributes are not passed on for these tags; ListTagHandler reads the ol type attribute
    // through the reader instead.
    if ("ol".equalsIgnoreCase(localName) || "li".equalsIgnoreCase(localName)) {
      listHandler.handleTag(true, localName, output, reader);
    } else if ("ul".equalsIgnoreCase(localName)) {
      outerHandler.handleTag(true, localName, output, reader);
    } else {
      delegate.startElement(uri, localName, qName, atts);
    }
  }

  @Override
  public void startPrefixMapping(String prefix, String uri)
      throws SAXException {
    delegate.startPrefixMapping(prefix, uri);
  }

}
