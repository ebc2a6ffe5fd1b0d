/*
 * Read-only labeled row showing one TextView, optionally with a leading icon. initView inflates
 * form_display into this layout and builds FormDisplayBinding by hand from the k_id_text child,
 * and the other methods work through that binding. The attribute constructor then applies initial
 * text and an auto-link mask from StyleableAttrs.basicAttrs.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.peldefen.keybox.R;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormDisplayBinding;

import app.data.DataSink;


import app.log.ErrorReporter;


import app.ui.actions.StyleableAttrs;

import app.util.AppUtils;
import util.CommonUtils;
import me.xqs.alib.utils.PixUtil;
import me.jzn.alib.drawable.DrawableType;

/**
 * 其下方只有一个TextView，用于显示输入或选择后的文字
 */
public class KWithLabelDisplay extends BaseWithLabel implements DataSink {
    public FormDisplayBinding binding;

    public KWithLabelDisplay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.basicAttrs);
        String text = ta.getString(1);
        // -1 means the attribute is absent; any other value is applied as the auto-link mask.
        int inputType = ta.getInt(0, -1);
        ta.recycle();

        if(text != null)
            binding.text.setText(text);
        if(inputType > -1)
            binding.text.setAutoLinkMask(inputType);
    }

    public KWithLabelDisplay(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        AppUtils.initIfEditMode(this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        // With a non-null root and no third argument, inflate attaches the layout to this view and
        // returns this view, so the lookup below searches the whole row.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.form_display, this);

        final int id = R.id.k_id_text;
        final TextView result = ViewBindings.findChildViewById(view, id);
        // A missing child is only reported; binding is assigned only when the view is found.
        if(result == null)
            ErrorReporter.report("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        else
            binding = new FormDisplayBinding(this, result);
    }

    public void setData(CharSequence data) {
        binding.text.setText(data);
    }

    public void setIcon(DrawableType iconLoader) {
        // null removes all compound drawables.
        if(iconLoader == null) {
            binding.text.setCompoundDrawables(null, null, null, null);
            return;
        }
        final int scrPad = PixUtil.dp2px(5.0F);
        binding.text.setCompoundDrawablePadding(scrPad);

        Drawable drawable = iconLoader.getDrawable();
        final int iconSize = PixUtil.dp2px(20.0F);
        // Bounds must be set because setCompoundDrawables uses the drawable's existing bounds;
        // 20dp with 5dp padding matches the icon in KWithLabelChooseLogo.
        drawable.setBounds(0, 0, iconSize, iconSize);
        binding.text.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        View clickArea = findViewById(R.id.k_id_text);
        CommonUtils.setClickListenerWithLabel(this, clickArea, l);
    }

    /**
     * DataSink entry point; data that is not a CharSequence throws ClassCastException.
     */
    @Override
    public void setData(Object data) {
        setData((CharSequence) data);
    }
}
