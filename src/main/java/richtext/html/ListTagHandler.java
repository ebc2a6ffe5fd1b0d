/*
 * Writes list markers and indentation into an Editable as list tags arrive. tagStack holds one
 * ListItemSpan per open ol or ul, with the innermost on top. An opening ol pushes a
 * NumberedListItemSpan whose type comes from the parser's type or style attribute. An li open asks
 * the top span for its marker, and an li close applies the top span's spans to the item text. An
 * li, or any close, that arrives with an empty stack makes Stack throw EmptyStackException.
 */
package richtext.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.util.Log;

import me.jzn.core.utils.ClzUtil;

import com.alibaba.fastjson2.ThrowHelper;

import app.log.ErrorReporter;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;


public final class ListTagHandler implements Html.TagHandler {
  public final Stack tagStack = new Stack();
  
  public static final BulletSpan bulletSpan;
  
  static {
  	bulletSpan = new BulletSpan(10);
  }

  public ListTagHandler() {
  }

  /** {@inheritDoc} */
  @Override
  public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    if ("ul".equalsIgnoreCase(tag)) {
      if (opening) {
        // handle <ul>
        tagStack.push(new BulletListItemSpan());
      } else {
        // handle </ul>
        tagStack.pop();
      }
    } else if ("ol".equalsIgnoreCase(tag)) {
      if (opening) {
        // handle <ol>
        
        int listType = 0;
        
        // When we detect the open OL tag, find the type of the list.
        // The attributes are read from the parser's private fields.
        Object theNewElement = ClzUtil.getField(xmlReader, "theNewElement");
        
        if (theNewElement != null) {
        	Attributes attributes = (Attributes) ClzUtil.getField(theNewElement, "theAtts");
        	
        	if (attributes != null) {
	        	String listTypeStr = attributes.getValue("", "type");
	        	
	        	if (listTypeStr != null) {
	        		if (listTypeStr != null) {
	        			if (listTypeStr.equals("num")) {
	        				listType = 1;
	        			} else if (listTypeStr.equals("a")) {
	        				listType = 2;
	        			} else if (listTypeStr.equals("A")) {
	        				listType = 3;
	        			} else if (listTypeStr.equals("i")) {
	        				listType = 4;
	        			} else if (listTypeStr.equals("I")) {
	        				listType = 5;
	        			} else if (listTypeStr.equals("一")) {
	        				listType = 6;
	        			} else {
	        				ThrowHelper.throwIllegalArgument("No enum constant me.jzn.frwext.base.misc.tvhtml.InnerOLTagUtil.OlType."
	        						.concat(listTypeStr));
	        				listType = 0;
	        			}
	        		} else {
	        			ErrorReporter.reportNull("Name is null");
	        			listType = 0;
	        		}
	        	}else {
	        		// The style is split at each ':' and only the first declaration is checked.
	        		// "list-style-type: cjk-ideographic;" gives the property list-style-type and,
	        		// after trimming and dropping ';', the value cjk-ideographic, so type 6; any
	        		// other style keeps type 0.
	        		String style = attributes.getValue("", "style");
	        		if(style!=null) {
	        			String[] split = style.split(":");
	        			String property = split[0].trim();
	        			String value = split.length > 1 ? split[1].trim().replace(";", "") : "";
	        			if ("list-style-type".equals(property) && "cjk-ideographic".equals(value)) {
	        				listType = 6;
	        			}
	        		}
	        	}
        	}
        }
        
        NumberedListItemSpan listItem = new NumberedListItemSpan();
        // Numbering starts at 1, and appendMarker increments itemIndex after each use, so the
        // third li shows 3.
        listItem.itemIndex = 1;
        listItem.listType = listType;
        tagStack.push(listItem);
      } else {
        // handle </ol>
        tagStack.pop();
      }
    } else if ("li".equalsIgnoreCase(tag)) {
      if (opening) {
        // handle <li>
        final ListItemSpan lastListItem = (ListItemSpan) tagStack.peek();
        lastListItem.appendMarker(output);
        
      } else {
        // handle </li>
        // set the indent
        ListItemSpan lastListItem = (ListItemSpan) tagStack.peek();
        // nest counts every open ol and ul, so an item in a list that sits inside another list
        // gets 2.
        int nest = tagStack.size();

        // end the item on its own line
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
          output.append("\n");
        }

        Object[] spans = lastListItem.createSpans(nest);
        
        int end = output.length();
        
        // the last list item span marks where this item started
        Object newStyleSpan;
        
        {
        	ListItemSpan[] listItemSpanArray = output
			.getSpans(0, output.length(), ListItemSpan.class);
        	
        	if (listItemSpanArray.length == 0) {
        		newStyleSpan = null;
        	}else {
        		newStyleSpan = listItemSpanArray[listItemSpanArray.length - 1];
        	}
        }
        
        int start = output.getSpanStart(newStyleSpan);
		// The span is removed once its start has been read, so a later li close does not find this
		// item's mark again.
		output.removeSpan(newStyleSpan);
		
		// If the mark starts at the current end, the item has no text and no indent is applied.
		boolean haveContent = start!=end;
		
        if (haveContent) {
	        for (Object span : spans) {
	          output.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
        }
      }
    } else {
      Log.d("TagHandler", "Found an unsupported tag " + tag);
    }
  }
}
