/*
 * Base Activity that reads the concrete class's ActFeature annotation in onCreate to choose a
 * toolbar root layout and NYBus registration. It then inflates the subclass's supplyView layout,
 * either into the toolbar's content container or as the whole content view, and binds ButterKnife
 * views. onDestroy undoes the bus registration and the view binding that onCreate set up. Both
 * showTips overloads show a short red-background Snackbar in the content area.
 */
package me.xqs.framework.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mindorks.nybus.NYBus;

import me.xqs.alib.utils.CtxUtil;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.xqs.framework.R;
import me.xqs.framework.inner.Platform;
import me.xqs.framework.utils.ActivityUtils;

/**
 * 应用程序基础Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Background color for every tips Snackbar built by showSnackbar.
     */
    @ColorInt
    private static final int BG_TIPS = Color.parseColor("#FF443E");
    /**
     * android.R.color.black
     */
    @ColorInt
    private static final int FG_TIPS = CtxUtil.getColor(android.R.color.black);

    /**
     * Butterknife的回收器
     */
    private Unbinder mUnbinder;
    /**
     * 是否有ToolBar
     */
    private boolean mHasToolbar = false;
    /**
     * Set only when USE_BUS is declared, so onDestroy unregisters exactly what onCreate
     * registered.
     */
    private boolean mUseBus = false;

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // AppCompat setup happens in super.onCreate, so the content view and toolbar setup below
        // must come after it.
        super.onCreate(savedInstanceState);

        // check feature
        UseFeature.ActFeature clsFeature = this.getClass().getAnnotation(UseFeature.ActFeature.class);
        // With no annotation there is no toolbar and no bus. ActFeature is @Inherited, so an
        // annotation on a superclass also counts, and a bare @ActFeature means {TOOLBAR}.
        if (clsFeature != null) {
            for (int feature : clsFeature.value()) {
                if (feature == UseFeature.TOOLBAR) {
                    mHasToolbar = true;
                    // Calls super.setContentView so a subclass override cannot intercept the root
                    // layout. The subclass layout is added later into this root's
                    // id_root_content_layout container.
                    super.setContentView(R.layout.private_root_toolbar);
                    ActivityUtils.setupToolbar(this);
                } else if (feature == UseFeature.USE_BUS) {
                    mUseBus = true;
                    NYBus.get().register(this);
                }
            }
        }

        // bind view
        try {
            // A return of 0 means no layout: nothing is inflated, ButterKnife is not bound and
            // mUnbinder stays null.
            int layoutResID = supplyView();
            if (layoutResID != 0) {
                if (mHasToolbar) {
                    // attachToRoot is true, so the layout is added under the toolbar root instead
                    // of replacing it.
                    ViewGroup viewGroup = (ViewGroup) findViewById(R.id.id_root_content_layout);
                    getLayoutInflater().inflate(layoutResID, viewGroup, true);
                } else {
                    setContentView(layoutResID);
                }
                // Binding runs after inflation so ButterKnife can find views from either path.
                if (Platform.USE_BUTTERKNIFE) {
                    mUnbinder = ButterKnife.bind(this);
                }
            }

        } catch (Exception e) {
            // An InflateException passes through unchanged; any other exception, for example from
            // binding, is wrapped in UnableToRunHereException.
            if (e instanceof InflateException) {
                throw e;
            }
            throw new UnableToRunHereException(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getContentView() {
        // With the toolbar this returns the root of the supplyView layout, as the first child of
        // the container. Without it, the android.R.id.content frame itself is returned. The cast
        // to T is unchecked, so a wrong T fails at the caller.
        if (mHasToolbar) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.id_root_content_layout);
            return (T) viewGroup.getChildAt(0);
        }
        return findViewById(android.R.id.content);
    }

    @LayoutRes
    protected abstract int supplyView();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    public void showTips(CharSequence tips) {
        showSnackbar(tips);
    }

    public void showTips(@StringRes int tipsId) {
        showSnackbar(CtxUtil.getString(tipsId));
    }

    protected void showToast(CharSequence tips) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    protected void showSnackbar(CharSequence tips) {
        // Anchors in the toolbar content container when there is one; activities without the
        // toolbar feature fall back to android's content frame.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.id_root_content_layout);
        if (viewGroup == null) {
            viewGroup = (ViewGroup) findViewById(android.R.id.content);
        }
        Snackbar snackbar = Snackbar.make(viewGroup, tips, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(BG_TIPS);
        snackbar.show();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        if (mUseBus) {
            NYBus.get().unregister(this);
        }
        // Unbinder.EMPTY is ButterKnife's placeholder when there are no bindings, so it is
        // skipped. Nulling the field stops a second unbind.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow acts like the Back key, and true reports the event as handled.
        onBackPressed();
        return true;
    }
}
