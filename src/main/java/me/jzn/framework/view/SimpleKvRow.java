/*
 * Table row with two text cells, a right-aligned label followed by a value, separated and framed
 * by vertical dividers. Both cells are created in initViews before any attribute is read, so the
 * XML constructor can fill them from two string attributes. setLabel and setText change them
 * later.
 */
package me.jzn.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableRow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import app.patternlock.StyleableAttrs;

import me.xqs.alib.utils.PixUtil;

import com.peldefen.keybox.R;

public class SimpleKvRow extends TableRow {
    public AppCompatTextView labelView;
    public AppCompatTextView valueView;

    public SimpleKvRow(Context context) {
        super(context);
        initViews();
    }

    public SimpleKvRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.styleableExtra);
        // Index 0 of the styleable holds the label and index 1 the value. A missing attribute
        // yields null and leaves that cell empty.
        String label = typedArray.getString(0);
        String text = typedArray.getString(1);
        typedArray.recycle();
        if (label != null) {
            labelView.setText(label);
        }
        if (text != null) {
            valueView.setText(text);
        }
    }

    public final void initViews() {
        int padding = PixUtil.dp2px(3.0F);
        labelView = new AppCompatTextView(getContext());
        labelView.setGravity(Gravity.RIGHT);
        labelView.setPadding(padding, padding, padding, padding);
        valueView = new AppCompatTextView(getContext());
        valueView.setPadding(padding, padding, padding, padding);
        addView(labelView);
        addView(valueView);

        // Dividers go before the label, between the cells and after the value. They use a gray
        // divider drawable loaded through the application context rather than this row's context.
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
        Resources resources = RawResourceUtils.resources;
        setDividerDrawable(ContextCompat.getDrawable(AppUtils.appContext, R.drawable.divider_v_gray));
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public void setText(CharSequence text) {
        valueView.setText(text);
    }
}
