/*
 * A horizontal, vertically centered white row that inflates view_setting_item_switch into itself,
 * holding a label TextView and a Switch. Styled attributes can set the label text and start the
 * switch checked. setOnCheckedChangeListener wraps a CheckableGroup in a CheckedChangeListener
 * built with this row, and passing null clears the Switch's listener.
 */
package me.jzn.frwext.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;

import app.attr.StyleableAttrs;

import helps.CheckedChangeListener;

import callbacks.CheckableGroup;

@Deprecated
public class SettingItemSwitch extends LinearLayout {
    public TextView label;
    public Switch checkBox;

    public SettingItemSwitch(Context context) {
        super(context);
        initView();
    }

    public SettingItemSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView runs first because applyAttributes writes to label and checkBox.
        initView();
        applyAttributes(context, attrs);
    }

    public SettingItemSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray sets = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsE);
        final String labelStr = sets.getString(0);
        boolean checked = sets.getBoolean(1, false);
        sets.recycle();
        if (labelStr != null) {
            label.setText(labelStr);
        }
        // Only true is applied, so an unchecked attribute leaves the Switch in the state the
        // layout gave it.
        if (checked) {
            checkBox.setChecked(checked);
        }
    }

    public final void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(android.R.color.white);
        Context context = getContext();
        LayoutInflater inflate = LayoutInflater.from(context);
        View rootView = inflate.inflate(R.layout.view_setting_item_switch, this, true);
        label = rootView.findViewById(R.id.setting_item_switch_id_label);
        // label and checkBox come from the inflated layout, and every setter uses them without a
        // null check, so both ids must be present in it.
        checkBox = rootView.findViewById(R.id.setting_item_switch_id_cb);
    }

    public void setOnCheckedChangeListener(CheckableGroup onCheckedChangeListener) {
        Switch cb = this.checkBox;
        // Passing null removes the listener instead of wrapping null in a CheckedChangeListener.
        if (onCheckedChangeListener == null) {
            cb.setOnCheckedChangeListener(null);
        } else {
            cb.setOnCheckedChangeListener(new CheckedChangeListener(this, onCheckedChangeListener));
        }
    }

    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    public void setLabel(CharSequence label) {
        this.label.setText(label);
    }

}
