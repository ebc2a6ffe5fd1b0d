/*
 * Lets a scrollable child inside a ViewPager2 page keep the drags that run along the pager's own
 * axis. On each intercepted touch event, it walks up to the nearest ViewPager2 ancestor and reads
 * its orientation. If the first child can scroll along that axis, it toggles
 * requestDisallowInterceptTouchEvent on its direct parent. On ACTION_DOWN it blocks the pager.
 * Once a move passes the touch slop, it decides whether to keep the gesture or hand it to the
 * pager. startX and startY carry the down position over to the later move events.
 */
package com.peldefen.keybox.logores.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.ThrowHelper;

/**
 * Layout to wrap a scrollable component inside a ViewPager2. Provided as a solution to the problem
 * where pages of ViewPager2 have nested scrollable elements that scroll in the same direction as
 * ViewPager2. The scrollable element needs to be the immediate and only child of this host layout.
 */
public class NestedScrollableHost extends FrameLayout {

    /**
     * Filled in by every constructor from ViewConfiguration and compared against the scaled move
     * distances below.
     */
    public int touchSlop = 0;
    /**
     * Written on ACTION_DOWN and read on ACTION_MOVE, so a move measures its distance from the
     * last down seen here.
     */
    public float startX = 0f;
    public float startY = 0f;

    public NestedScrollableHost(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public NestedScrollableHost(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public NestedScrollableHost(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Reports whether the first child can still scroll along the orientation for a finger delta of
     * the given sign. The sign is flipped because a positive delta (dragging right or down)
     * reveals content to the left or top. For example, a direction of 20 asks the child
     * canScrollHorizontally(-1). With no child, the answer is false.
     */
    public final boolean canScroll(int orientation, float direction) {
        if (getChildCount() == 0) return false;

        View child = getChildAt(0);

        int scrollDirection = 0;
        if (direction > 0) {
            scrollDirection = -1;
        } else if (direction < 0) {
            scrollDirection = 1;
        }

        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return child.canScrollHorizontally(scrollDirection);
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return child.canScrollVertically(scrollDirection);
        } else {
            ThrowHelper.throwIllegalArgument();
            return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        // Stops either at the first ViewPager2 ancestor or at the top of the hierarchy, where
        // getParent() returns null.
        while (!(parent instanceof ViewPager2) && parent != null) {
            // walk up to find view pager2
            parent = parent.getParent();
        }
        if (parent instanceof ViewPager2) {
            ViewPager2 viewPagerParent = (ViewPager2) parent;

            int orientation = viewPagerParent.getOrientation();

            // Probing both directions means that a child which cannot scroll at all leaves the
            // gesture entirely to the default handling.
            boolean canScroll = canScroll(orientation, -1f) || canScroll(orientation, 1f);

            if (!canScroll) return super.onInterceptTouchEvent(ev);

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                startX = ev.getX();
                startY = ev.getY();
                // Each ViewGroup passes this request on to its own parent, so the ViewPager2
                // further up is also kept from intercepting.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                boolean isVpcHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

                // assuming ViewPager2 touch-slop is 2x touch-slop of child
                float scaledDx = Math.abs(dx) * (isVpcHorizontal ? .5f : 1f);
                // Worked example for a horizontal pager with touchSlop 8, dx 20 and dy 6: scaledDx
                // is 10 and scaledDy is 6. Because 10 > 8 the move is decided, and since dy does
                // not dominate, the else branch asks canScroll(horizontal, 20).
                float scaledDy = Math.abs(dy) * (isVpcHorizontal ? 1f : .5f);

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the drag mostly runs across the pager's axis, such as a vertical
                    // drag in a horizontal pager; the host then releases its claim.
                    if (isVpcHorizontal == scaledDy > scaledDx) {
                        // don't intercept
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // intercept if can scroll in the direction
                        boolean deltaScroll = canScroll(orientation, isVpcHorizontal ? dx : dy);
                        // If the child has no more room in the drag direction, false lets the
                        // pager take over the swipe and change pages.
                        getParent().requestDisallowInterceptTouchEvent(deltaScroll);
                    }
                }
            }
        }
        // The host itself adds no interception; it only adjusts whether its ancestors may
        // intercept.
        return super.onInterceptTouchEvent(ev);
    }
}
