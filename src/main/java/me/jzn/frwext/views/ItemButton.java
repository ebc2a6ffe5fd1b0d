/*
 * A TextView row: white background, 16sp text and vertically centered. Its left drawable is sized
 * to 20dp square, and a right arrow drawable is added when a boolean styled attribute is set. All
 * three constructors run initView; the one-argument constructor passes null attrs, so it never
 * adds the arrow.
 */
package me.jzn.frwext.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldefen.keybox.R;

import app.attr.StyleableAttrs;

import app.db.convert.AppUtils;

/**
 * info: 小按钮,旁有图片
 */

@Deprecated
public class ItemButton extends AppCompatTextView {
    public ItemButton(Context context) {
        super(context);
        initView(context, null);
    }

    public ItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        setTextSize(16);
        setBackgroundResource(android.R.color.white);
        setGravity(Gravity.CENTER_VERTICAL);
        boolean hasArrow = false;
        if (attrs != null) {
            TypedArray sets = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsA);
            hasArrow = sets.getBoolean(0, false);
            sets.recycle();
        }

        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // left and index 2 is right.
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        if (drawableLeft != null) {
            int pix = AppUtils.systemDpToPx(20);
            drawableLeft.setBounds(0, 0, pix, pix);
        }
        Drawable drawableRight = drawables[2];
        // The arrow is added only when no right drawable was given, so an explicit right drawable
        // is kept. The arrow's intrinsic bounds are then read back for the final
        // setCompoundDrawables call.
        if (hasArrow && drawableRight == null) {
            setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_right, 0);

            drawableRight = getCompoundDrawables()[2];
        }

        // top and bottom come from the drawables read before the arrow was set
        setCompoundDrawables(drawableLeft, drawables[1],
                drawableRight, drawables[3]);
        setCompoundDrawablePadding(AppUtils.systemDpToPx(5));
    }
}
