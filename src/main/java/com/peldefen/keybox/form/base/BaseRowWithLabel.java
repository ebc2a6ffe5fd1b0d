/*
 * Builds a table row that holds a label inflated from the row-label layout and configures it from
 * XML attributes. Both constructors run init, which reads the label text, the first child's height
 * and the required flag from the attribute set. setLabel then renders the text, with a red
 * asterisk in front when required is true. Because init reads required before it calls setLabel, a
 * row declared required in XML gets its asterisk on the first render; later changes to required
 * only affect later setLabel calls.
 */
package com.peldefen.keybox.form.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import app.ui.actions.StyleableAttrs;
import app.util.AppUtils;

import com.peldefen.keybox.form.databinding.FormAbsRowLabelBinding;

/**
 * 一个带label的<TableRow></TableRow>，最常用的模式.
 */
public abstract class BaseRowWithLabel extends TableRow {
    /**
     * Assigned from the inflated binding in init; setLabel and both text-style setters write to
     * this view.
     */
    public TextView label;
    /**
     * When true, setLabel puts a red "*" in front of the text; init reads it from attribute index
     * 2 with false as the default.
     */
    public boolean required = false;

    public BaseRowWithLabel(Context context) {
        super(context);
        init(context, null);
    }

    public BaseRowWithLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Marked final so subclasses cannot override it. It inflates the row layout into this row
     * first, then reads attributes only when attrs is non-null: text from index 0, height from
     * index 1 and required from index 2.
     */
    public final void init(Context context, AttributeSet attrs) {
        AppUtils.initIfEditMode(this);
        // With attachToParent true the binding adds its inflated root to this row through addView.
        FormAbsRowLabelBinding binding = FormAbsRowLabelBinding.inflate( LayoutInflater.from(context), this, true);
        this.label = binding.label;

        String text = null;
        // The one-argument constructor passes null, so the label stays as the layout defines it
        // and required stays false.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.imageAttrs);
            // Index 1 is read as a layout dimension, so match_parent and wrap_content come back as
            // their negative constants. When the attribute is unset the first child keeps its
            // height.
            int height = a.getLayoutDimension(1, binding.rootView.getChildAt(0).getLayoutParams().height);
            // Read before setLabel below so the asterisk decision sees the XML value.
            required = a.getBoolean(2, false);
            text = a.getString(0);
            // Values are already copied into locals, so the TypedArray can be handed back here.
            a.recycle();

            // 第一个子视图的高度取自布局属性
            binding.rootView.getChildAt(0).getLayoutParams().height = height;
            // An unset text attribute leaves the label's layout text untouched.
            if (text != null) {
                setLabel(text);
            }
        }
    }

    /**
     * 设置lable的文字, 其实是设置了label的text属性.
     */
    public void setLabel(CharSequence label) {
        // Example: "Name" with required true becomes "*Name" with a red span from index 0 to 1,
        // covering only the asterisk; otherwise the text is set unchanged, with no suffix.
        if (this.required) {
            SpannableString spannableString = new SpannableString("*" + label);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.label.setText(spannableString);
        } else {
            this.label.setText(label);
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
