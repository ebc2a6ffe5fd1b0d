/*
 * RecyclerView that always uses a vertical LinearLayoutManager and, when built from XML, may add a
 * default item divider chosen by two attributes. The one-argument constructor skips the attributes
 * entirely, so views created in code never get the divider.
 */
package me.jzn.framework.view.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.jzn.core.utils.ClzUtil;

import app.patternlock.StyleableAttrs;

import me.jzn.framework.view.inner.InnerRvDivider;

public class CommRecyclerView extends RecyclerView {
    public CommRecyclerView(@NonNull Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public CommRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyDividerFromAttrs(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public final void applyDividerFromAttrs(Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview, where neither the attributes nor the divider are
        // applied.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.styleableMain);
            // Index 0 is the divider style (0 when unset) and index 1 the divider size in pixels
            // (-1 when unset). For example, style 1 with no size adds the divider, while style 1
            // with a size of 2dp does not.
            int dividerStyle = typedArray.getInt(0, 0);
            int dividerSize = typedArray.getDimensionPixelSize(1, -1);
            typedArray.recycle();
            // the default divider is only added when no explicit size is given
            if (dividerSize <= 0 && dividerStyle > 0) {
                InnerRvDivider adapter = new InnerRvDivider(getContext(), InnerRvDivider.VERTICAL);
                Drawable dividerDrawable = (Drawable) ClzUtil.getField(adapter, "mDivider");
                addItemDecoration(adapter);
            }
        }
    }

    public CommRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDividerFromAttrs(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
