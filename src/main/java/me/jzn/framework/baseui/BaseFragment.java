/*
 * Fragment base that builds its view from a MyContentView layout id, or else from a ViewBinding
 * inflated by reflection. In onCreate it merges menu resources from getMenuResIds() with
 * MyOptionMenu ones for onCreateOptionsMenu. A debug setting wraps the content in a FrameLayout
 * with the class name drawn rotated along the right edge. setMenuVisibility also shows or hides
 * the root view, so hiding the menu hides the page.
 */
package me.jzn.framework.baseui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import app.util.AppUtils;
import me.jzn.alib.ALib;

import com.alibaba.fastjson2.ThrowHelper;

import java.lang.reflect.Method;

import me.jzn.framework.annos.MyContentView;
import me.jzn.framework.annos.MyOptionMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 一般的Fragment
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    public static final Logger logger = LoggerFactory.getLogger(BaseFragment.class);
    /**
     * Set only when the view comes from a binding; cleared in onDestroyView.
     */
    public ViewBinding binding;
    /**
     * The merged menu ids from onCreate; if this is null, no options menu is added.
     */
    public int[] menuResIds;

    /**
     * Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding class found for
     * cls. It returns null when no binding class is found or when inflation fails in a release
     * build; debug builds report the failure through ThrowHelper or ShouldNotRunHereException.
     */
    public static ViewBinding inflateBinding(Class cls, LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Class<?> bindingCls = ViewBindingResolver.findBindingClass(cls);
        if (bindingCls == null) {
            return null;
        }
        try {
            Method inflateMethod = bindingCls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (ViewBinding) inflateMethod.invoke(null, inflater, parent, attachToParent);
        } catch (ClassCastException e) {
            if (ALib.isDebug()) {
                ThrowHelper.throwUnreachable(cls.getSimpleName() + "拥有的泛型第一个参数需要是ViewBinding类型");
            }
        } catch (NoSuchMethodException e) {
            if (ALib.isDebug()) {
                ThrowHelper.throwUnreachable("混淆了吧，找不到Viewbinding.inflace(LayoutInflater)方法:" + cls.getName());
            }
        } catch (Throwable e) {
            if (ALib.isDebug()) {
                throw new ShouldNotRunHereException("无法执行Viewbinding.inflace(LayoutInflater)方法:" + cls.getName(), e);
            }
        }
        return null;
    }

    /**
     * 子类覆盖这个方法提供菜单
     */
    public int[] getMenuResIds() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ids from code come first and annotation ids after; for example getMenuResIds() {a} with
        // annotation {b, c} gives {a, b, c}.
        int[] tmpMenuResIds = getMenuResIds();
        Class cls = getClass();
        MyOptionMenu myOptionMenu = (MyOptionMenu) cls.getAnnotation(MyOptionMenu.class);
        if (myOptionMenu != null) {
            int[] menuResIds = myOptionMenu.value();
            if (menuResIds != null) {
                int[][] all = {tmpMenuResIds, menuResIds};
                // Null parts are skipped when copying, so a null result from the method gives only
                // the annotation ids.
                tmpMenuResIds = new int[com.bumptech.glide.AppHelpers.totalLength(all)];
                int length = 0;
                for (int i = 0; i < all.length; i++) {
                    int[] tmp = all[i];
                    if (tmp != null) {
                        System.arraycopy(tmp, 0, tmpMenuResIds, length, tmp.length);
                        length += tmp.length;
                    }
                }
            }
        }
        if (tmpMenuResIds != null && tmpMenuResIds.length > 0) {
            menuResIds = tmpMenuResIds;
            // The options menu is requested only when at least one id is left after merging.
            setHasOptionsMenu(true);
        }
    }

    //自定义菜单
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menuResIds != null && menuResIds.length > 0) {
            for (int menuResId : menuResIds) {
                inflater.inflate(menuResId, menu);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        Class cls = getClass();
        // The framework's debug setting chooses between plain content and a wrapper labelled with
        // the class name.
        if (!ALib.frwConf.debugShowFragmentName()) {
            MyContentView myContentView = (MyContentView) cls.getAnnotation(MyContentView.class);
            int resId = 0;
            if (myContentView != null) {
                resId = myContentView.value();
            }
            if (resId > 0) {
                // attachToRoot is false because the fragment manager adds the returned view to
                // container.
                view = inflater.inflate(resId, container, false);
            } else {
                ViewBinding binding = BaseFragment.inflateBinding(cls, inflater, container, false);
                if (binding != null) {
                    this.binding = binding;
                    view = binding.getRoot();
                } else {
                    // With neither a layout id nor a binding, the fragment has no view.
                    return null;
                }
            }
        } else {//在界面侧边显示Fragment类名
            FrameLayout rootLayout = new FrameLayout(getActivity());
            MyContentView myContentView = (MyContentView) cls.getAnnotation(MyContentView.class);
            int resId = 0;
            if (myContentView != null) {
                resId = myContentView.value();
            }
            if (resId > 0) {
                // Inflated straight into the wrapper; without a binding, the wrapper still holds
                // the label.
                inflater.inflate(resId, rootLayout, true);
            } else {
                ViewBinding binding = BaseFragment.inflateBinding(cls, inflater, rootLayout, true);
                if (binding != null) {
                    this.binding = binding;
                    binding.getRoot();
                }
            }
            AppCompatTextView classNameFrag = new AppCompatTextView(getActivity());
            classNameFrag.setText(getClass().getSimpleName());
            // Rotated 90 degrees and placed centred on the right edge, over the content.
            classNameFrag.setRotation(90);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            rootLayout.addView(classNameFrag, layoutParams);
            view = rootLayout;
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        // The binding is released together with the view.
        if (binding != null) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Also sets the root view to GONE when the menu is hidden; before the view exists, only
        // the menu flag changes.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
