/*
 * A table-row base class that inflates a shared label layout into itself and sets the label up
 * from XML attributes. Both constructors run init, which prepares form helpers in the layout
 * editor, inflates form_abs_row_label and keeps the label TextView. When attributes are given, it
 * reads the label text, a height for the first inflated child and the required flag from the
 * AppData.formLabel styleable. The required flag is read before setLabel runs, so the asterisk
 * prefix is applied to a label that comes from XML.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import formutil.FormViewUtils;

import com.peldefen.keybox.R;

import appdata.AppData;
import me.jzn.alib.utils.ResUtil;


public abstract class BaseRowWithLabel extends TableRow {
    public boolean required = false;
    public TextView labelView;


    public BaseRowWithLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseRowWithLabel(Context context) {
        super(context);
        init(context, null);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            FormViewUtils.initForEditMode(getContext(), true);
        }

        // The result is used as a ViewGroup; its first child is the view whose height the height
        // attribute controls.
        final ViewGroup ll = (ViewGroup) ResUtil.inflate(R.layout.form_abs_row_label, this);
        labelView = ll.findViewById(R.id.k_id_label);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppData.formLabel);
            // If the height attribute is absent the first inflated child keeps its current height.
            int layoutHeight = ta.getLayoutDimension(1, ll.getChildAt(0).getLayoutParams().height);
            // Index 2 is read as the required flag, index 0 as the label text and index 1 as a
            // layout dimension.
            required = ta.getBoolean(2, false);
            String label = ta.getString(0);
            ta.recycle();
            // The height is written into the child's existing params object and may be a pixel
            // size or a MATCH_PARENT or WRAP_CONTENT constant, since getLayoutDimension accepts
            // those.
            ll.getChildAt(0).getLayoutParams().height = layoutHeight;
            if (label != null) {
                setLabel(label);
            }
        }
    }

    public void setLabelTextSize(int size) {
        labelView.setTextSize(size);
    }

    public void setLabelTextColor(int textColor) {
        labelView.setTextColor(textColor);
    }

    public void setLabel(CharSequence label) {
        if (required) {
            SpannableString spannableString = new SpannableString("*" + label);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // The span covers only index 0 to 1, the asterisk: for a required label "Name" the
            // text is "*Name" with just the "*" in red.
            spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelView.setText(spannableString);
        }else {
            labelView.setText(label);
        }
    }

}
