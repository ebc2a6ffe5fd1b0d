/*
 * An Html.TagHandler that, at the first <ol>, replaces the XMLReader's content handler with a
 * ListAwareContentHandler, so later list tags go to the list code. tagNames and handlerStack are
 * pushed and popped together, one entry per open ol or ul. On each close, the reader is pointed
 * back at the handler now on top, or at the original handler once the stack is empty. ol events
 * are also passed to one shared ListTagHandler, which does the numbering.
 */
package richtext.html;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;

import me.jzn.core.utils.ClzUtil;

import me.jzn.alib.ALib;
import me.jzn.framework.utils.TmpDebugUtil;

import java.util.Stack;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

public final class ListHtmlTagHandler implements Html.TagHandler {

	// stack : [ol1 ul1 ol2 ...] : "ol2" is top
	// it does not contains the parent's content handler/htmlToSpanConverter
	public Stack tagNames;

	// stack : [ol1ch ul1ch ol2ch ...] : "ol2ch" is top
	public Stack handlerStack;


	public ContentHandler originalHandler;
	public ListTagHandler listTagHandler;
	public ListAwareContentHandler wrapper;

	/**
	 * No code here sets this back to true; once a failed setup clears it, every later handleTag
	 * call returns at once.
	 */
	public boolean enabled = true;

	public ListHtmlTagHandler() {
	}
	
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (!enabled) {
			return;
		}
		
		if(tag.equalsIgnoreCase("ol")) {
			
			if(opening) {
				// The first ol that finds tagNames null runs the one-time setup, and a failed
				// setup leaves enabled false.
				if(tagNames == null) {
					// first <ol>
					ContentHandler oldHandler = xmlReader.getContentHandler();
					
					Class<? extends ContentHandler> handlerClass = oldHandler.getClass();
					
					// the converter must keep a SpannableStringBuilder and an XMLReader in its fields
					boolean hasBuilderField = ClzUtil.hasField(handlerClass, SpannableStringBuilder.class);
					boolean hasReaderField = ClzUtil.hasField(handlerClass, XMLReader.class);
					// ListAwareContentHandler needs both field types and refuses to be built
					// without them, so checking them first turns a missing field into a quiet
					// disable.
					boolean supportHtmlContentHandler = hasBuilderField && hasReaderField;
					
					enabled = supportHtmlContentHandler;
					
					if (!supportHtmlContentHandler) {
						return;
					}
					
					tagNames = new Stack();
					handlerStack = new Stack();
					
					originalHandler = oldHandler;
					listTagHandler = new ListTagHandler();
					
					try {
						wrapper = new ListAwareContentHandler(originalHandler, this, listTagHandler);
					}catch(Throwable t) {
						if(ALib.isDebug()) {
							ALib.log().error("newxml wraper error:", t);
						}
						enabled = false;
						return;
					}
				}

				tagNames.push("ol");
				TmpDebugUtil.debug("<<<<<<<< "+"ol");
				
				// Every nested ol pushes the same wrapper instance; the stack only records which
				// handler should be active after each close.
				handlerStack.push(wrapper);
				
				xmlReader.setContentHandler(wrapper);
				
			}else {
				TmpDebugUtil.debug("output: "+output);
				
				TmpDebugUtil.debug(">>>>>> "+tagNames.peek());
				
				tagNames.pop();
				handlerStack.pop();
				
				// Closing the outermost list restores the original handler, so content after the
				// list is parsed normally.
				if(handlerStack.isEmpty()) {
					xmlReader.setContentHandler(originalHandler);
				}else {
					xmlReader.setContentHandler((ContentHandler) handlerStack.peek());
				}
			}
			
			// This call runs after the handler swap, for both opening and closing, so
			// ListTagHandler's stack changes for each ol that reaches this branch.
			listTagHandler.handleTag(opening, tag, output, xmlReader);
			
		}else if ("ul".equalsIgnoreCase(tag)) {
			
			// only handled inside an ol
			if(tagNames == null || tagNames.isEmpty()) {
				return;
			}
			
			if (opening) {
				tagNames.push("ul");
				TmpDebugUtil.debug("<<<<<<<< "+"ul");
				
				// A ul inside an ol gives parsing back to the original handler until its close
				// pops this entry and selects the handler below.
				handlerStack.push(originalHandler);
				xmlReader.setContentHandler(originalHandler);
				
			}else {
				TmpDebugUtil.debug(">>>>>> "+tagNames.peek());
				
				tagNames.pop();
				handlerStack.pop();
				
				if(handlerStack.isEmpty()) {
					xmlReader.setContentHandler(originalHandler);
				}else {
					xmlReader.setContentHandler((ContentHandler) handlerStack.peek());
				}
				
			}
		}
	}
}
