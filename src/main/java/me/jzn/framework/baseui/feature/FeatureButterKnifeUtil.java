/*
 * Ties ButterKnife view binding to Android lifecycles. Each bind registers an observer. The
 * observer's constructor binds at once and stores the Unbinder in a static map keyed by the owner.
 * Its ON_DESTROY handler unbinds, removes the entry and unregisters itself. Fragments use the
 * two-argument bind: the map key is the fragment, but the observer watches the fragment's view
 * lifecycle, so binding ends when the view is destroyed. When Platform.USE_BUTTERKNIFE is false,
 * both bind methods do nothing.
 */
package me.jzn.framework.baseui.feature;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.Map;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.xqs.framework.inner.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理BaseActivity--ButterKnife的绑定,FeatureButterKnife这是底层的控件了辅助方法
 */
@Deprecated
public final class FeatureButterKnifeUtil {
    private static final Logger log = LoggerFactory.getLogger(FeatureButterKnifeUtil.class);
    private static final Logger lifecyclelog = LoggerFactory.getLogger("debug-lifecircle");
    /**
     * Shared by both observer classes; an entry lives from binding until ON_DESTROY of that owner.
     */
    private static final Map<LifecycleOwner, Unbinder> map;
    static {
        map = new HashMap<>();
        if (Platform.USE_BUTTERKNIFE) {
            // ButterKnife's debug output follows the library's log switch.
            ButterKnife.setDebug(ALib.isShowLog());
        }
    }
    public final static void bind(LifecycleOwner mOwner) {
        // Fragments are refused here because their views must be passed in.
        if (mOwner instanceof Fragment) {
            throw new UnableToRunHereException("bind(Fragment mFragment, View view) instead!!!");
        }
        if (Platform.USE_BUTTERKNIFE) {
            final Lifecycle owner = mOwner.getLifecycle();
            ButterKnifeLifecycle obs = new ButterKnifeLifecycle(mOwner);
            owner.addObserver(obs);
        }
    }
    public final static void bind(Fragment mFragment, View view) {
        if (Platform.USE_BUTTERKNIFE) {
            // getViewLifecycleOwner needs an existing view, so this must be called after the
            // fragment's view is created and before it is destroyed.
            Lifecycle owner = mFragment.getViewLifecycleOwner().getLifecycle();
            FragmentButterKnifeLifecycle obs = new FragmentButterKnifeLifecycle(mFragment, view);
            owner.addObserver(obs);
        }
    }
    private final static class ButterKnifeLifecycle implements LifecycleObserver {
        public ButterKnifeLifecycle(LifecycleOwner owner) {
            if (ALib.isDebug()) {
                // Only in debug builds does a second bind of the same owner before its destroy
                // throw; otherwise the new Unbinder replaces the old one in the map.
                if (map.get(owner) != null) {
                    throw new UnableToRunHereException("之前的butterknife尚未卸载，可能造成泄露");
                }
            }
            final Unbinder unbinder;
            // Besides being a LifecycleOwner, the owner must be an Activity, View or Dialog,
            // checked in that order; any other owner throws before anything is stored.
            if (owner instanceof Activity) {
                unbinder = ButterKnife.bind((Activity) owner);
            } else if (owner instanceof View) {
                unbinder = ButterKnife.bind((View)owner);
            } else if (owner instanceof Dialog) {
                unbinder = ButterKnife.bind((Dialog)owner);
            } else {
                throw new UnableToRunHereException("非法的owner，需要特殊处理的owner");
            }
            map.put(owner, unbinder);
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            Unbinder unbinder = map.get(owner);
            // The EMPTY unbinder is skipped, and the map entry is removed either way.
            if (unbinder != null && unbinder != Unbinder.EMPTY) {
                unbinder.unbind();
            }
            map.remove(owner);
            // Unregistering releases this observer, so a later bind of the same owner starts
            // fresh.
            owner.getLifecycle().removeObserver(this);
        }
    }
    private final static class FragmentButterKnifeLifecycle implements LifecycleObserver {
        private Fragment mFragment;
        public FragmentButterKnifeLifecycle(Fragment mFragment, View view) {
            if (ALib.isDebug()) {
                // The same debug-only guard as for other owners, naming the fragment class in the
                // message.
                if (map.get(mFragment) != null) {
                    String msg = String.format("之前%s的butterknife尚未卸载，可能造成泄露", mFragment.getClass().getSimpleName());
                    throw new UnableToRunHereException(msg);
                }
            }
            this.mFragment = mFragment;
            Unbinder unbinder = ButterKnife.bind(mFragment, view);
            map.put(this.mFragment, unbinder);
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            Unbinder unbinder = map.get(mFragment);
            if (unbinder != null && unbinder != Unbinder.EMPTY) {
                unbinder.unbind();
            }
            map.remove(mFragment);
            // The fragment reference is dropped so the observer no longer holds it.
            mFragment = null;
            owner.getLifecycle().removeObserver(this);
        }
    }


}
