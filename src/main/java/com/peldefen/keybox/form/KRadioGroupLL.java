/*
 * Labeled horizontal row holding a RadioGroup inflated from form_radiogroup. When the layout
 * supplies a string array through the first attribute of StyleableAttrs.gravityAttrs, one
 * RadioButton is created per entry; the two accessor methods forward to the inner group.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.base.BaseWithLabel;

import app.util2.RawResourceUtils;

import app.ui.actions.StyleableAttrs;

import app.util.AppUtils;

public class KRadioGroupLL extends BaseWithLabel {
    public final RadioGroup radioGroup;

    public KRadioGroupLL(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppUtils.initIfEditMode(this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        //确保RawResourceUtils已初始化
        Resources resources = RawResourceUtils.resources;
        LayoutInflater.from(getContext()).inflate(R.layout.form_radiogroup, this, true);
        radioGroup = findViewById(R.id.k_form_radiogroup);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.gravityAttrs);
        // -1 marks the attribute as absent, in which case the group is left empty for callers to
        // fill.
        int stringsId = ta.getResourceId(0, -1);
        ta.recycle();
        if(stringsId != -1) {//选项在xml中定义
            String[] stringArr = context.getResources().getStringArray(stringsId);
            for(int i = 0; i<stringArr.length; i++) {
                RadioButton rb = new RadioButton(context);
                rb.setText(stringArr[i]);
                // Ids equal array positions, so getCheckedRadioButtonId returns the index of the
                // chosen entry: for entries "A", "B", "C", picking "C" yields 2, and nothing
                // checked yields -1.
                rb.setId(i);
                radioGroup.addView(rb);
            }
        }
    }

    /**
     * No attributes here, so no buttons are created; options must be added to radioGroup directly.
     */
    public KRadioGroupLL(Context context) {
        super(context);
        AppUtils.initIfEditMode(this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        Resources resources = RawResourceUtils.resources;
        LayoutInflater.from(getContext()).inflate(R.layout.form_radiogroup, this, true);
        radioGroup = findViewById(R.id.k_form_radiogroup);
    }

    public int getCheckedRadioButtonId() {
        return radioGroup.getCheckedRadioButtonId();
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }
}
