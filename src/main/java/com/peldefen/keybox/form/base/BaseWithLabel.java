/*
 * Lays out a horizontal row with a label in front of whatever views a subclass adds, centred
 * vertically. Both constructors run init, which inflates the label layout into this view and, when
 * attributes are given, reads the required flag and label text. setLabel always appends a colon
 * and, when required is true, prepends a red asterisk. required must be set before setLabel is
 * called for the asterisk to show, which is why init reads it first.
 */
package com.peldefen.keybox.form.base;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.actions.StyleableAttrs;
import app.util.AppUtils;
import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

/**
 * 一个带label的LinearLayout，最常用的模式.
 */
public abstract class BaseWithLabel extends LinearLayout {
    /**
     * Found by id inside the inflated label layout; setLabel and the two setters write to it.
     */
    public TextView label;
    /**
     * When true, setLabel adds a red "*" before the text; init reads it from attribute index 2
     * with false as the default.
     */
    public boolean required = false;

    public BaseWithLabel(Context context) {
        super(context);
        init(context, null);
    }

    public BaseWithLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Final so subclasses cannot override it; orientation and gravity are set before inflation so
     * the label and later children sit side by side.
     */
    public final void init(Context context, AttributeSet attrs) {
        AppUtils.initIfEditMode(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);//label的高度如果小于value，则显示居中
        Resources resources = RawResourceUtils.resources;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With a root and attachToRoot true, inflate returns that root, so rootView is this layout
        // and the lookup below searches its children.
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.form_abs_label, this, true);
        label = rootView.findViewById(R.id.k_id_label);

        String text = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.imageAttrs);
            a.getLayoutDimension(1, 0);
            // Read before setLabel below so an XML-declared required field is marked on its first
            // render.
            required = a.getBoolean(2, false);
            text = a.getString(0);
            a.recycle();

            // Without a text attribute the label keeps the text from its layout.
            if (text != null) {
                setLabel(text);
            }
        }
    }

    /**
     * 设置lable的文字, 其实是设置了label的text属性.
     */
    public void setLabel(CharSequence str) {
        // Example: "Name" becomes "*Name:" with only index 0 to 1 coloured red when required, and
        // "Name:" otherwise.
        if (required) {
            SpannableString spannableString = new SpannableString("*" + str + ":");
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setText(spannableString);
        } else {
            label.setText(str + ":");
        }
    }

    public void setLabelTextColor(int color) {
        label.setTextColor(color);
    }

    public void setLabelTextSize(int textSize) {
        // The int goes to TextView.setTextSize(float), which treats it as scaled pixels.
        label.setTextSize(textSize);
    }

}
