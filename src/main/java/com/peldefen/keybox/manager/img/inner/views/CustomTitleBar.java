/*
 * Replaces the picture selector title bar's layout with ps_custom_title_bar while keeping
 * TitleBar's behaviour. The constructors forward to the base class, and inflateLayout puts the
 * custom views inside this bar. getTitleCancelView hands back the inherited cancel field rather
 * than a view of its own.
 */
package com.peldefen.keybox.manager.img.inner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.peldefen.keybox.R;
import com.luck.picture.lib.widget.TitleBar;

public class CustomTitleBar extends TitleBar implements View.OnClickListener {

    public CustomTitleBar(Context context) {
        super(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateLayout() {
        View.inflate(getContext(), R.layout.ps_custom_title_bar, this);
    }

    @Override
    public TextView getTitleCancelView() {
        // Callers receive the base field tvCancel as the cancel view, so g must hold a TextView.
        return tvCancel;
    }
}
