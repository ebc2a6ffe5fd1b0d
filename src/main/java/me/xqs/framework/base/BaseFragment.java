/*
 * Base Fragment that registers on NYBus in onCreateView when its FrgFeature annotation lists
 * USE_BUS. It then inflates supplyView's layout and binds ButterKnife to it. onDestroy unregisters
 * and unbinds, logging an unbind IllegalStateException instead of rethrowing it. showTips forwards
 * to the host BaseActivity's Snackbar.
 */
package me.xqs.framework.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mindorks.nybus.NYBus;

import me.xqs.framework.inner.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础Fragment, 可以使用ButterKnife，约定使用onCreateView创建布局
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Used only to log unbind failures in onDestroy.
     */
    private static final Logger log = LoggerFactory.getLogger(BaseFragment.class);
    /**
     * Butterknife的回收器
     */
    private Unbinder mUnbinder;
    /**
     * Doubles as a guard: onCreateView can run several times for one instance, but the bus
     * registration happens only once.
     */
    private boolean mUseBus = false;

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // check feature
        UseFeature.FrgFeature clsFeature = this.getClass().getAnnotation(UseFeature.FrgFeature.class);
        // Registration happens on the first view creation only, and onDestroy unregisters once.
        if (clsFeature != null && !mUseBus) {
            // A bare @FrgFeature defaults to {USE_BUS}, and other codes such as TOOLBAR are
            // ignored here.
            for (int feature : clsFeature.value()) {
                if (feature== UseFeature.USE_BUS){
                    mUseBus = true;
                    NYBus.get().register(this);
                }
            }
        }
        // Unlike in BaseActivity, 0 is not treated as "no layout", so this must return a valid
        // layout id.
        int layoutResID = supplyView();
        // With a null parent, the layout params of the XML root are not applied.
        @SuppressWarnings("PMD.AvoidInstantiatingObjects")
        View view = inflater.inflate(layoutResID, null);
        if (Platform.USE_BUTTERKNIFE) {
            // Binds against the new view because the fragment's getView() is not set until this
            // method returns.
            mUnbinder = ButterKnife.bind(this, view);
        }

        return view;
    }

    protected abstract
    @LayoutRes
    int supplyView();

    /**
     * The host must be a BaseActivity or the cast throws, and a detached fragment has a null
     * activity.
     */
    public void showTips(String tips) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showTips(tips);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        if (mUseBus) {
            NYBus.get().unregister(this);
        }
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            // ButterKnife throws IllegalStateException when bindings were already cleared, so a
            // repeat unbind only logs a warning.
            try {
                mUnbinder.unbind();
                mUnbinder = null;
            } catch (IllegalStateException e) {
                log.warn("onDestroyView: " + e.getMessage());
            }
        }
        super.onDestroy();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the view when the fragment's menu is hidden, as a pager does for pages that are
        // not current.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
