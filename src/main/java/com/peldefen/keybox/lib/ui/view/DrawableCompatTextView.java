/*
 * Frame that inflates a single TextView and uses AppHelpers to apply the text and
 * compound-drawable attributes from its XML attrs to it. If the layout lacks the text child, the
 * missing id is reported and binding stays null, with no attributes applied.
 */
package com.peldefen.keybox.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.ViewDrawableCompatBinding;

import app.log.ErrorReporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DrawableCompatTextView extends FrameLayout {
    public static final Logger logger = LoggerFactory.getLogger(DrawableCompatTextView.class);
    public ViewDrawableCompatBinding binding;

    public DrawableCompatTextView(Context context) {
        super(context);
        // Without an AttributeSet, the helpers receive null attrs.
        initView(context, null);
    }

    public DrawableCompatTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DrawableCompatTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Inflation attaches the layout to this frame, so the lookup below searches its new
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_drawable_compat, this);
        TextView text = ViewBindings.findChildViewById(this, R.id.text);
        if (text != null) {
            binding = new ViewDrawableCompatBinding(this, text);
            AppHelpers.applyTextAttrs(context, text, attrs);
            AppHelpers.applyDrawableAttrs(context, attrs, binding.textView);
            return;
        }
        ErrorReporter.report("Missing required view with ID: ".concat(getResources().getResourceName(R.id.text)));
    }
}
