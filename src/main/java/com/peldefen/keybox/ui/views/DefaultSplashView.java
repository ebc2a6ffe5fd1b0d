/*
 * A FrameLayout that inflates the default splash layout into itself. All three constructors go
 * through initViews. That method binds the required lock image and sets the splash background, and
 * setLockClickListener forwards a listener to the binding's logo view.
 */
package com.peldefen.keybox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.log.ErrorReporter;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ViewDefaultSplashBinding;

public class DefaultSplashView extends FrameLayout {
    public ViewDefaultSplashBinding binding;
    public DefaultSplashView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public DefaultSplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DefaultSplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_default_splash, this);

        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookup searches only inside it.
        ImageView splashLock = ViewBindings.findChildViewById(this, R.id.splash_lock);
        if (splashLock != null) {
            this.binding = new ViewDefaultSplashBinding(this, splashLock);
            setBackgroundResource(R.drawable.default_splash);
            return;
        }
        // Reached only when the lock image is absent; the binding then stays null and no
        // background is set.
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(R.id.splash_lock)));
    }

    public void setLockClickListener(@Nullable OnClickListener ls) {
        // Depends on initViews having built the binding.
        binding.logo.setOnClickListener(ls);
    }
}
