/*
 * Text view that forces its compound drawables to a square size taken from an XML attribute. The
 * size is read once in the attribute constructors. Afterwards each setCompoundDrawables or
 * setCompoundDrawablesRelative call resizes the drawables before handing them to the base class,
 * and a size of zero leaves the drawables at whatever bounds they already have.
 */
package me.jzn.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.patternlock.StyleableAttrs;

/***
 * 支持xml里的drawable大小设定
 */
public class DrawableTextView extends AppCompatTextView {
    /**
     * Side length in pixels for every compound drawable. 0 disables resizing; it is the default,
     * and the only value when the view is built without attributes.
     */
    public int drawableSize;

    public DrawableTextView(@NonNull Context context) {
        super(context);
    }

    public DrawableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DrawableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Gives each non-null drawable the bounds (0, 0, size, size), so with size 24 every icon
     * becomes 24 by 24 pixels whatever its own shape. Sizes of zero or less change nothing.
     */
    public static void setDrawableBounds(Drawable[] drawables, int drawableSize) {
        if (drawableSize > 0) {
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawableSize, drawableSize);
                }
            }
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.styleableCustom);
        drawableSize = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        // Drawables applied before this point went through the overrides while drawableSize was
        // still 0, so they are resized here and set again.
        if (drawableSize > 0) {
            Drawable[] drawables = getCompoundDrawables();
            setDrawableBounds(drawables, drawableSize);
            super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        if (drawableSize > 0) {
            Drawable[] drawables = {start, top, end, bottom};
            setDrawableBounds(drawables, drawableSize);
            super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        } else {
            super.setCompoundDrawables(start, top, end, bottom);
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        if (drawableSize > 0) {
            Drawable[] drawables = {start, top, end, bottom};
            setDrawableBounds(drawables, drawableSize);
            super.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        } else {
            super.setCompoundDrawablesRelative(start, top, end, bottom);
        }
    }
}
