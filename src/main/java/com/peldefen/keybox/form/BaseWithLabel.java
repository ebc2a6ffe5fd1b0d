/*
 * A horizontal LinearLayout base class that inflates the shared form_abs_label layout beside its
 * subclass content and sets the label up from XML attributes. Both constructors run init, which
 * lays children out horizontally and centres them vertically before inflating. It keeps the label
 * TextView and, when attributes are given, reads the required flag and the label text from the
 * AppData.formLabel styleable. setLabel always adds a trailing colon and, for a required field, a
 * red leading asterisk.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import formutil.FormViewUtils;

import com.peldefen.keybox.R;

import appdata.AppData;
import me.jzn.alib.utils.ResUtil;


public abstract class BaseWithLabel extends LinearLayout {
    public boolean required = false;
    public TextView labelView;


    public BaseWithLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseWithLabel(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        FormViewUtils.prepareView(this);
        // The orientation and gravity are set before the label layout is inflated, so the label is
        // placed first and centred vertically within the row.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        final ViewGroup ll = (ViewGroup) ResUtil.inflate(R.layout.form_abs_label, this);
        labelView = ll.findViewById(R.id.k_id_label);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppData.formLabel);
            ta.getLayoutDimension(1, 0);
            // The required flag is read before the label, so an XML label gets the asterisk when
            // the field is required.
            required = ta.getBoolean(2, false);
            String label = ta.getString(0);
            ta.recycle();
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
            // A required label "Name" becomes "*Name:" with only the asterisk red; the span range
            // 0 to 1 excludes the colon.
            SpannableString spannableString = new SpannableString("*" + label + ":");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelView.setText(spannableString);
        }else {
            // Java string concatenation turns a null label into the text "null:".
            labelView.setText(label + ":");
        }
    }

}
