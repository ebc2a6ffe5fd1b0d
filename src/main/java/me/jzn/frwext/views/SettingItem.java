/*
 * A horizontal, vertically centered white row that inflates view_setting_item into itself and
 * exposes a label TextView and a text TextView. Their contents come from two styled string
 * attributes or from the setters.
 */
package me.jzn.frwext.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;

import app.attr.StyleableAttrs;

/**
 * 废弃掉
 */
@Deprecated
public class SettingItem extends LinearLayout {
    public TextView label;
    public TextView text;

    public SettingItem(Context context) {
        super(context);
        // The one-argument constructor skips applyAttributes, so both texts start as the layout
        // defines them.
        initView();
    }

    public SettingItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(context, attrs);
    }

    public SettingItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        // Index 0 is the label string and index 1 the content string; an absent attribute reads as
        // null and leaves that text unchanged.
        TypedArray sets = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsD);
        final String labelStr = sets.getString(0);
        final String contentStr = sets.getString(1);
        sets.recycle();
        if (labelStr != null) {
            label.setText(labelStr);
        }

        if (contentStr != null) {
            text.setText(contentStr);
        }
    }

    /**
     * initView runs before applyAttributes in the constructors, so label and text are set when the
     * attributes are applied.
     */
    public final void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(android.R.color.white);
        Context context = getContext();
        LayoutInflater inflate = LayoutInflater.from(context);
        // With attachToParent true, inflate returns this view itself, so the findViewById calls
        // below search its children.
        View rootView = inflate.inflate(R.layout.view_setting_item, this, true);
        label = (TextView) rootView.findViewById(R.id.setting_item_id_label);
        text = (TextView) rootView.findViewById(R.id.setting_item_id_text);
    }

    public void setLabel(CharSequence label) {
        this.label.setText(label);
    }

    public void setText(CharSequence sequence) {
        text.setText(sequence);
    }
}
