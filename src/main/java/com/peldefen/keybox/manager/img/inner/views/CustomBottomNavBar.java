/*
 * Swaps the picture selector's bottom navigation bar layout for the app's ps_custom_bottom_nav_bar
 * layout. The three constructors only pass through to BottomNavBar, and inflateLayout attaches the
 * inflated views to this bar as their parent.
 */
package com.peldefen.keybox.manager.img.inner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.peldefen.keybox.R;
import com.luck.picture.lib.widget.BottomNavBar;

public class CustomBottomNavBar extends BottomNavBar implements View.OnClickListener {

    public CustomBottomNavBar(Context context) {
        super(context);
    }

    public CustomBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBottomNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateLayout() {
        View.inflate(getContext(), R.layout.ps_custom_bottom_nav_bar, this);
    }
}
