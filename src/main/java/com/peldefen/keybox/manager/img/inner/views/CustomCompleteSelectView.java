/*
 * Gives the picture selector's complete-select control the app's own layout,
 * ps_custom_complete_selected_layout. The constructors pass straight to CompleteSelectView, and
 * inflateLayout inflates that layout with this view as root, so the inflated children are added to
 * it directly.
 */
package com.peldefen.keybox.manager.img.inner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.peldefen.keybox.R;
import com.luck.picture.lib.widget.CompleteSelectView;

public class CustomCompleteSelectView extends CompleteSelectView {

    public CustomCompleteSelectView(Context context) {
        super(context);
    }

    public CustomCompleteSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCompleteSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.ps_custom_complete_selected_layout, this);
    }
}
