/*
 * A FrameLayout that inflates the splash-with-ad layout into itself and sets the splash
 * background. All three constructors call initViews, and no binding or child reference is kept.
 */
package com.peldefen.keybox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldefen.keybox.R;

public class DefaultSplashViewWithAd extends FrameLayout {
    public DefaultSplashViewWithAd(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public DefaultSplashViewWithAd(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DefaultSplashViewWithAd(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_default_splash_with_ad, this);
        setBackgroundResource(R.drawable.splash_bg);
    }
}
