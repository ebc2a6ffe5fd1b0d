/*
 * Static helpers that put size, colour and clickable spans on a SpannableString or
 * SpannableStringBuilder. Each span covers [start, end) with SPAN_EXCLUSIVE_EXCLUSIVE, so text
 * inserted at either edge stays outside it. Each style has a range overload per text type. It also
 * has a SpannableString overload that finds every occurrence of a substring and styles each match
 * with its own new span object.
 */
package me.jzn.frwext.utils;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

/**
 * 文本设置span的操作提取出来
 */
public class StringSpanUtil {

    public static final void setTextSizeAbsSpan
            (SpannableStringBuilder ssb, int start, int end, int size) {
        // The true flag makes size count as dip rather than pixels, so a value of 16 scales with
        // screen density.
        ssb.setSpan(new AbsoluteSizeSpan(size, true), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final void setTextSizeAbsSpan
            (SpannableString ss, int start, int end, int size) {
        ss.setSpan(new AbsoluteSizeSpan(size, true), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Searches the plain text of ss, whose indices line up with its spans, from left to right.
     */
    public static final void setTextSizeAbsSpan(SpannableString ss, String span, int size) {
        String str = ss.toString();
        int len = span.length();
        int start = 0;
        while (true) {
            // indexOf returns -1 once no further match exists, which ends the loop.
            start = str.indexOf(span, start);
            if (start <= -1) {
                break;
            }
            setTextSizeAbsSpan(ss, start, start + len, size);
            // Jumps past the whole match, so matches never overlap: in "aaa" the substring "aa" is
            // styled only at 0..2.
            start += len;
        }
    }

    /**
     * RelativeSizeSpan multiplies the current text size, e.g. a proportion of 1.5f turns 14sp into
     * 21sp.
     */
    public static final void setTextSizeRelSpan
            (SpannableStringBuilder ssb, int start, int end, float proportion) {
        ssb.setSpan(new RelativeSizeSpan(proportion), start, end,
                SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final void setTextSizeRelSpan
            (SpannableString ss, int start, int end, float proportion) {
        ss.setSpan(new RelativeSizeSpan(proportion), start, end,
                SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final void setTextSizeRelSpan(SpannableString ss, String span, float proportion) {
        String str = ss.toString();
        int len = span.length();
        int start = 0;
        while (true) {
            start = str.indexOf(span, start);
            if (start <= -1) {
                break;
            }
            // Builds the span inline instead of calling the range overload; the effect is the
            // same, with one new span per match.
            ss.setSpan(new RelativeSizeSpan(proportion), start, start + len,
                    SPAN_EXCLUSIVE_EXCLUSIVE);
            start += len;
        }
    }

    /**
     * color is a packed ARGB int, not a resource ID.
     */
    public static final void setTextColorSpan
            (SpannableStringBuilder ssb, int start, int end, int color) {
        ssb.setSpan(new ForegroundColorSpan(color), start, end,
                SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final void setTextColorSpan
            (SpannableString ss, int start, int end, int color) {
        ss.setSpan(new ForegroundColorSpan(color), start, end,
                SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final void setTextColorSpan(SpannableString ss, String span, int color) {
        String str = ss.toString();
        int len = span.length();
        int start = 0;
        while (true) {
            start = str.indexOf(span, start);
            if (start <= -1) {
                break;
            }
            setTextColorSpan(ss, start, start + len, color);
            start += len;
        }
    }

    /**
     * Both range overloads wrap the listener in ClickableSpanAdapter; clicks only reach it when
     * the TextView has a movement method such as LinkMovementMethod.
     */
    public static final void setTextClickSpan
            (SpannableStringBuilder ssb, int start, int end, int color, View.OnClickListener span) {
        ssb.setSpan(new ClickableSpanAdapter(color, span), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final void setTextClickSpan
            (SpannableString ss, int start, int end, int color, View.OnClickListener span) {
        ss.setSpan(new ClickableSpanAdapter(color, span), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final void setTextClickSpan
            (SpannableString ss, String span, int color, View.OnClickListener clickSpan) {
        String str = ss.toString();
        int len = span.length();
        int start = 0;
        while (true) {
            start = str.indexOf(span, start);
            if (start <= -1) {
                break;
            }
            // 每处匹配需要单独的span对象，同一对象再次setSpan会被移动
            ss.setSpan(new ClickableSpanAdapter(color, clickSpan), start, start + len, SPAN_EXCLUSIVE_EXCLUSIVE);
            start += len;
        }
    }

    /**
     * 默认有下划线
     */
    private static final class ClickableSpanAdapter extends ClickableSpan {
        /**
         * Adapts a plain View.OnClickListener to ClickableSpan and draws the link in the given
         * colour instead of the theme's link colour.
         */
        private View.OnClickListener delegater;

        private int mTextColor;

        public ClickableSpanAdapter(int color, View.OnClickListener clickSpan) {
            this.delegater = clickSpan;
            this.mTextColor = color;
        }

        @Override
        public void onClick(View widget) {
            // Forwards the widget that was clicked, normally the TextView that shows the text.
            delegater.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Fully replaces ClickableSpan's default draw state, so the given colour applies and
            // the underline must be set here explicitly.
            ds.setColor(mTextColor);
            //设置下划线
            ds.setUnderlineText(true);
        }
    }

}
