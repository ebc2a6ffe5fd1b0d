/*
 * Renders ol, ul and li tags as numbered or bulleted text with indentation, writing into the
 * Editable that the HTML parser builds. A stack of list objects tracks nesting: an opening ol or
 * ul pushes one, and an li open or close goes to the top entry. Opening an item puts the list
 * object on the text as a zero-length span at the current end. Closing the item finds that span
 * and replaces it with leading-margin and bullet spans over the item's text. Ordered lists also
 * append a marker such as "2. " when an item opens.
 */
package me.jzn.frwext.base.misc.tvhtml;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * 实现处理<ol>||<ul></>标签（原点规则、序列规则、缩进）
 *
 */
class InnerOLTagHandler implements Html.TagHandler {
    /**
     * Used only to measure the bullet's leading margin for nested unordered lists; it is never
     * attached to text.
     */
    private static final BulletSpan BULLET_SPAN = new BulletSpan(10);

    private static final int INDENT_PX = 10;
    private static final int LIST_ITEM_INDENT_PX = 20;

    private static final String OL_TAG = "ol";
    private static final String UL_TAG = "ul";
    private static final String LI_TAG = "li";

    /**
     * Nesting stack. Its size when an li closes is the depth passed to closeItem; for example, an
     * li in an ol inside another ol gets 2.
     */
    private final Stack<ListTag> lists = new Stack<ListTag>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if (UL_TAG.equalsIgnoreCase(tag)) {
            if (opening) {
                lists.push(new Ul());
            } else {
                lists.pop();
            }
        } else if (OL_TAG.equalsIgnoreCase(tag)) {
            if (opening) {
                lists.push(new Ol(InnerOLTagUtil.attrToOlType(xmlReader)));
            } else {
                lists.pop();
            }
        } else if (LI_TAG.equalsIgnoreCase(tag)) {
            if (opening) {
                // Needs an enclosing list, because peek on an empty stack throws
                // EmptyStackException.
                lists.peek().openItem(output);
            } else {
                lists.peek().closeItem(output, lists.size());
            }
        } else {
            Log.d("TagHandler", "Found an unsupported tag " + tag);
        }
    }

    private abstract static class ListTag {
        public void openItem(Editable text) {
            // Starts each item on a new line unless the text is empty or already ends with a
            // newline.
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append("\n");
            }
            // A zero-length SPAN_MARK_MARK span keeps its offset when text is appended there, so
            // it records where the item's text begins.
            int len = text.length();
            // 在openItem/closeItem之间的区域打上标记以作区域判定
            text.setSpan(this, len, len, Spannable.SPAN_MARK_MARK);
        }

        public final void closeItem(Editable text, int indentation) {
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append("\n");
            }

            Object[] replaces = getReplaces(text, indentation);
            int len = text.length();
            // Treats the last ListTag span reported over the whole text as the item being closed,
            // and its start as the item's first offset.
            ListTag listTag = getLast(text);
            int where = text.getSpanStart(listTag);

            // Removing the mark stops a later closeItem from finding it again.
            text.removeSpan(listTag);

            // An item with no text gets no spans.
            if (where != len) {
                for (Object replace : replaces) {
                    text.setSpan(replace, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Returns the spans to lay over a closed item, given its nesting depth (1 for a top-level
         * list).
         */
        protected abstract Object[] getReplaces(Editable text, int indentation);

        private ListTag getLast(Spanned text) {
            ListTag[] listTags = text.getSpans(0, text.length(), ListTag.class);
            if (listTags.length == 0) {
                return null;
            }

            return listTags[listTags.length - 1];
        }
    }

    private static class Ul extends ListTag {
        /**
         * 除一次以上的无序列表，需要增加缩进
         */
        @Override
        protected Object[] getReplaces(Editable text, int indentation) {
            // Bullet gap: depth 1 uses 10. Depth 2 subtracts the shared bullet span's leading
            // margin. Depth 3 subtracts that plus a further 20, and depth 4 a further 40.
            int margin = INDENT_PX;
            if (indentation > 1) {
                margin -= BULLET_SPAN.getLeadingMargin(true);
                if (indentation > 2) {
                    margin -= (indentation - 2) * LIST_ITEM_INDENT_PX;
                }
            }

            // The leading margin grows by 20 per level: 0 at depth 1, 20 at depth 2, 40 at depth
            // 3.
            return new Object[] { new LeadingMarginSpan.Standard((indentation - 1) * LIST_ITEM_INDENT_PX), new BulletSpan(margin) };
        }

    }

    /**
     * 目前之处理了在<ol></ol>中第N层标记、缩进规则
     */
    private static class Ol extends ListTag {
        /**
         * Number for the next item; it starts at 1 and rises by one for each opened item.
         */
        private int nextIdx;

        /** 标记缩进、标志数据  */
        private InnerOLTagUtil.OlType type;

        public Ol() {
            this(1, InnerOLTagUtil.OlType.num);
        }

        /**
         * A null type, as attrToOlType returns for a missing or unknown type, falls back to plain
         * digits in typToString.
         */
        public Ol(InnerOLTagUtil.OlType type) {
            this(1, type);
        }

        public Ol(int nextIdx, InnerOLTagUtil.OlType type) {
            this.nextIdx = nextIdx;
            this.type = type;
        }

        /**
         * 在item前追加序号标记
         */
        @Override
        public void openItem(Editable text) {
            // The mark is set before the marker text is appended, so the marker falls inside the
            // item's span range.
            super.openItem(text);

            int li = nextIdx++;
            // Chinese numerals take the enumeration comma with no space; every other type takes a
            // period and a space. For example, item 2 of type num becomes "2. ".
            if (type == InnerOLTagUtil.OlType.一) {
                text.append(InnerOLTagUtil.typToString(type, li)).append("、");
            } else {
                text.append(InnerOLTagUtil.typToString(type, li)).append(". ");
            }
        }

        /**
         * 第一层不缩进，嵌套层缩进一个LIST_ITEM_INDENT_PX
         */
        @Override
        protected Object[] getReplaces(Editable text, int indentation) {
            // Works out to 0 at depth 1 and 20 at every deeper level: depth 3 gives 40 - 20 = 20,
            // and depth 4 gives 60 - 40 = 20.
            int count = (indentation - 1) * LIST_ITEM_INDENT_PX;
            if (indentation > 2) {
                count -= (indentation - 2) * LIST_ITEM_INDENT_PX;
            }

            return new Object[] { new LeadingMarginSpan.Standard(count) };
        }
    }
}
