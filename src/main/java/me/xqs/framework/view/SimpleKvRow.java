/*
 * Table row with two cells: a right-aligned label and the text beside it, each padded by 3 dp,
 * with the divider_v_gray drawable before, between and after them. The two strings come from the
 * android:label and android:text XML attributes or from the setters, and the setters can change
 * them at any time.
 */
package me.xqs.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;

import me.xqs.alib.utils.CtxUtil;
import me.xqs.alib.utils.PixUtil;
import me.xqs.framework.R;

public class SimpleKvRow extends TableRow {
    private TextView mLabelTxt;
    private TextView mContentTxt;

    /**
     * This constructor receives no attributes, so both cells start empty until setLabel or setText
     * is called.
     */
    public SimpleKvRow(Context context) {
        super(context);
        initView();
    }

    public SimpleKvRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // initAttr must run after initView because it writes into the text views that initView
        // creates.
        initAttr(context, attrs);
    }

    private void initView() {
        int padding = PixUtil.dp2px(3.0F);

        mLabelTxt = new TextView(getContext());
        // Only the label is right-aligned, so labels of different lengths line up against the
        // content column.
        mLabelTxt.setGravity(Gravity.RIGHT);
        mLabelTxt.setPadding(padding, padding, padding, padding);
        mContentTxt = new TextView(getContext());
        mContentTxt.setPadding(padding, padding, padding, padding);

        addView(mLabelTxt);
        addView(mContentTxt);

        // These flags draw a divider before the first cell, between the cells and after the last
        // cell.
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
        setDividerDrawable(CtxUtil.getDrawable(R.drawable.divider_v_gray));
    }

    private void initAttr(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.kattr);
        String label = a.getString(R.styleable.kattr_android_label);
        String text = a.getString(R.styleable.kattr_android_text);
        // The TypedArray is recycled as soon as both strings are read, since nothing later needs
        // it.
        a.recycle();
        // getString returns null when the attribute is absent, so a missing attribute leaves that
        // cell empty.
        if (label != null)
            mLabelTxt.setText(label);
        if (text != null)
            mContentTxt.setText(text);
    }

    public void setLabel(CharSequence label) {
        mLabelTxt.setText(label);
    }

    public void setText(CharSequence text) {
        mContentTxt.setText(text);
    }
}
