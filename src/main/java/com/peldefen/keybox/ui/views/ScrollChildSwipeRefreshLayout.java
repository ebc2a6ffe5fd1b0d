/*
 * Lets a pull-to-refresh layout judge whether its content can scroll up by checking a chosen child
 * view, so the refresh gesture starts only when that child is at its top.
 */
package com.peldefen.keybox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 避免SwipeRefreshLayout代表的第一个子view判定失误问题
 */
@Deprecated
public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {
    public View scrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //设置用于判断能否向上滚动的子view，避免原api判定失败的问题
    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }
    @Override
    public final boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            // Direction -1 asks whether the view can scroll further toward its top; true
            // suppresses the pull-down refresh.
            return ViewCompat.canScrollVertically(scrollUpChild, -1);
        } else {
            return super.canChildScrollUp();
        }
    }

}
