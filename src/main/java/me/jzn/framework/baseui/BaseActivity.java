/*
 * Base activity that sets itself up in onCreate from annotations on the concrete class. It applies
 * a saved locale before the context attaches, picks a title and may put content inside a toolbar
 * layout. It then inflates content from a layout id, or from a ViewBinding found by reflection,
 * gathers option-menu resources and adds window flags. The order matters: the toolbar root is set
 * before content is inflated into id_root_content_layout, and the menu ids are stored in onCreate
 * for onCreateOptionsMenu to read later. The message helpers pass the UI work to the main thread
 * through MessageRunnable, ActionRunnable or ConfirmDialogTask.
 */
package me.jzn.framework.baseui;

import me.jzn.alib.ALib;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.annotation.StringResource;
import app.annotation.WindowFlags;
import app.ui.actions.UiActionRunnable;
import app.util.AppUtils;
import util.CommonUtils;
import app.util2.LoggerHolder;
import app.util2.PackageUtils;
import app.util2.RawResourceUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.framework.annos.HasToolBar;
import me.jzn.framework.annos.MyContentView;
import me.jzn.framework.annos.MyOptionMenu;

import org.slf4j.Logger;

import prefs.PreferenceStore;

/**
 * 一般的Activity, 有注解提供支持
 * 1.提供{@link StringResource} 设置标题
 * 2.提供{@link HasToolBar}来支持{@link androidx.appcompat.widget.Toolbar}
 * 3.{@link MyContentView}提供内容视图
 * 4.{@link MyOptionMenu} 提供选项菜单内容
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Menu resources gathered in onCreate; while this is null, onCreateOptionsMenu adds nothing.
     */
    @MenuRes
    private int[] mMenuResIDArr;
    /**
     * Set to true when HasToolBar is present; content then goes into id_root_content_layout
     * instead of filling the whole window.
     */
    protected boolean mHasToolbar = false;//无标题栏
    @ColorInt
    private static final int FG_TIPS = Color.BLACK;
    @ColorInt
    private static final int BG_TIPS = Color.parseColor("#FF443E");
    /**
     * Inflated by reflection only when no layout id is given. It stays null when a layout id is
     * used or when inflation fails in a release build, and it is cleared in onDestroy.
     */
    protected T mBind;

    /**
     * @return 调用者可以把背景设为该颜色
     */
    public static int getBgTipsColor() {
        // MessageRunnable paints snackbar backgrounds with this color.
        return BG_TIPS;
    }

    /**
     * 更换语言, 必须重新创建上下文才能更换
     */
    @Override
    public void attachBaseContext(Context newBase) {
        Context newNewBase = newBase;
        // attachBaseContext runs before onCreate, so the default store is created here if it is
        // still null.
        if (PreferenceStore.defaultInstance == null) {
            PreferenceStore.defaultInstance = new PreferenceStore("PREF_DEFAULT");
        }
        String localeCode = PreferenceStore.defaultInstance.getString("locale");
        // With no saved locale code, the incoming context is attached unchanged.
        if (localeCode != null) {
            // The code is used as a language only; for example "zh" gives Locale("zh") with no
            // country.
            Locale locale = new Locale(localeCode);
            Logger logger = PackageUtils.logger;
            logger = LoggerHolder.logger;
            Configuration configuration = AppUtils.appContext.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                androidx.core.os.LocaleListApi24.getDefaultLocales();
                // On API 24 and above, the single-locale list also becomes the process default
                // through LocaleList.setDefault.
                LocaleList localeList = androidx.core.os.LocaleListApi24.createLocaleList(new Locale[]{locale});
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
            } else {
                configuration.setLocale(locale);
            }
            // Only resources from this new context use the chosen locale, which is why the
            // activity must be recreated for a change to show.
            newNewBase = newNewBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newNewBase);
    }

    /**
     * 在任何线程中调用, 隐藏顶部提示
     */
    public void hideTopTips() {
        CommonUtils.runOnMainThread(new UiActionRunnable(14, this));
    }

    /**
     * @see #showAlert(CharSequence, boolean, ConfirmCallback)
     */
    public void showAlert(@StringRes int resId, boolean isError, ConfirmCallback confirmCallback) {
        // The string is resolved on the calling thread before the dialog task is queued.
        String content = getString(resId);
        showAlert(content, isError, confirmCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger logger = AppUtils.getAppLogger();
        //修复8.0透明主题且固定方向时崩溃的bug
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean isTranslucentFloating = false;
            TypedArray a = null;
            try {
                // Reads the hidden Window styleable array and calls
                // ActivityInfo.isTranslucentOrFloating by reflection; any failure counts as not
                // translucent.
                Class randStyleClass = Class.forName("com.android.internal.R$styleable");
                Field windowField = randStyleClass.getField("Window");
                int[] styles = (int[]) windowField.get(null);//拿到Windows的样式
                a = obtainStyledAttributes(styles);
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentFloating = (boolean) m.invoke(null, a);
                m.setAccessible(false);
            } catch (Exception e) {
                isTranslucentFloating = false;
            } finally {
                if (a != null) {
                    // The TypedArray is recycled on every path, including when reflection throws
                    // after it was obtained.
                    a.recycle();
                }
            }
            if (isTranslucentFloating) {
                try {
                    // Overwrites the orientation in the private mActivityInfo; if that fails, the
                    // error is only logged.
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo ai = (ActivityInfo) field.get(this);
                    ai.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                    AppUtils.getAppLogger().warn("修复8.0透明主题崩溃的bug，可能是定制的8.0手机", e);
                }
            }
        }
        super.onCreate(savedInstanceState);
        // Annotations are read from the runtime class, so Inherited annotations on ancestor
        // classes apply too.
        Class cls = getClass();
        //设置title
        StringResource stringResAnno = (StringResource) cls.getAnnotation(StringResource.class);
        if (stringResAnno != null) {
            String title = stringResAnno.value();
            // A non-empty string value takes precedence; res() is used only when it is positive.
            if (title != null && !title.isEmpty()) {
                setTitle(title);
            } else {
                int titleResId = stringResAnno.res();
                // A res() of zero or less is ignored, and the existing title stays.
                if (titleResId > 0) {
                    setTitle(titleResId);
                }
            }
        }
        HasToolBar hasToolBar = (HasToolBar) cls.getAnnotation(HasToolBar.class);
        if (hasToolBar != null) {
            mHasToolbar = true;
            // The toolbar root layout is installed first, so later content can be inflated into
            // its id_root_content_layout.
            super.setContentView(R.layout.private_root_toolbar);
            boolean canBack = hasToolBar.value();
            View toolBar = findViewById(R.id.toolbar);//!!!xml与这里命名一致
            if (toolBar == null) {
                // If the layout has no toolbar id, setup stops here, and no content, menu or
                // window flags are applied.
                ThrowHelper.throwIllegalState("No id=toolbar found");
                return;
            }
            ActionBar supportAB = getSupportActionBar();
            // The layout's Toolbar is installed as the action bar only when no action bar exists
            // yet.
            if (supportAB == null) {
                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
            }
            // A value of true shows the up arrow, and onSupportNavigateUp maps that arrow to back.
            if (canBack) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            // Classes without HasToolBar run fullscreen.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        }
        //tryContentView
        int itContentId = myContentView();
        // A positive id from myContentView() wins; the annotation is read only when the override
        // returns 0 or less.
        if (itContentId < 1) {
            //使用注解赋值
            MyContentView contentRes = (MyContentView) cls.getAnnotation(MyContentView.class);
            if (contentRes != null)
                itContentId = contentRes.value();
        }
        //设置内容视图
        if (itContentId > 0) {
            if (mHasToolbar) {//有标题栏,内容视图与工具条共存
                ViewGroup contentViewParent = findViewById(R.id.id_root_content_layout);
                // attachToRoot true adds the inflated views under the toolbar layout's content
                // container.
                getLayoutInflater().inflate(itContentId, contentViewParent, true);
            } else {//独自占整屏幕,就一个内容视图id
                super.setContentView(itContentId);
            }
        }
        //尝试viewbinding
        if (itContentId < 1) {
            ViewBinding binding = null;
            // A null result here leaves mBind null.
            Class<?> bindingCls = ViewBindingResolver.findBindingClass(cls);
            if (bindingCls != null) {
                try {
                    // Uses the one-argument static inflate(LayoutInflater), which does not attach;
                    // the root is then added to the container or set as the content view.
                    Method inflateMethod = bindingCls.getMethod("inflate", LayoutInflater.class);
                    ViewBinding result = (ViewBinding) inflateMethod.invoke(null, getLayoutInflater());
                    if (mHasToolbar) {
                        ViewGroup contentViewParent = findViewById(R.id.id_root_content_layout);
                        contentViewParent.addView(result.getRoot());
                    } else {//独自占整屏幕,就一个内容视图id
                        super.setContentView(result.getRoot());
                    }
                    binding = result;
                } catch (ClassCastException e) {
                    String hint = cls.getSimpleName() + "类的第一个泛 型参数需要是ViewBinding类型";
                    if (ALib.isDebug()) {
                        throw new ShouldNotRunHereException(hint, e);
                    } else {
                        AppUtils.getAppLogger().error(hint);
                    }
                } catch (NoSuchMethodException e) {
                    String hint = "混淆了吧，找不到Viewbinding.inflace(LayoutInflater)方法:" + cls.getSimpleName();
                    if (ALib.isDebug()) {
                        throw new ShouldNotRunHereException(hint, e);
                    } else {
                        AppUtils.getAppLogger().error(hint);
                    }
                } catch (Throwable e) {
                    String hint = "无法执行Viewbinding.inflace(LayoutInflater)方法:" + cls.getSimpleName();
                    if (ALib.isDebug()) {
                        throw new ShouldNotRunHereException(hint, e);
                    } else {
                        AppUtils.getAppLogger().error(hint);
                    }
                }
            }
            // This cast is unchecked, so T is not verified at runtime.
            mBind = (T) binding;
        }
        //尝试菜单res
        int[] menuResIdArr = myOptionMenu();
        // The annotation is read only when myOptionMenu() returns null. menuResIdArr is null then,
        // so the merge below copies only the annotation ids; for example {a, b} gives {a, b}.
        if (menuResIdArr == null) {
            MyOptionMenu myOptionMenu = (MyOptionMenu) cls.getAnnotation(MyOptionMenu.class);
            if (myOptionMenu != null) {
                int[] menuResIds = myOptionMenu.value();
                if (menuResIds != null) {
                    int[][] all = {menuResIdArr, menuResIds};
                    // Sized from both arrays with AppHelpers.totalLength; the loop skips null
                    // parts and appends the rest in order.
                    menuResIdArr = new int[com.bumptech.glide.AppHelpers.totalLength(all)];
                    int length = 0;
                    for (int i = 0; i < all.length; i++) {
                        int[] tmp = all[i];
                        if (tmp != null) {
                            System.arraycopy(tmp, 0, menuResIdArr, length, tmp.length);
                            length += tmp.length;
                        }
                    }
                }
            }
        }
        // An empty array is not stored, so onCreateOptionsMenu inflates nothing.
        if (menuResIdArr != null && menuResIdArr.length > 0) {
            mMenuResIDArr = menuResIdArr;
        }
        //窗口标志
        WindowFlags staticFlagAnno = (WindowFlags) cls.getAnnotation(WindowFlags.class);
        if (staticFlagAnno != null) {
            int staticFlag = staticFlagAnno.value();
            // The WindowFlags value is added on top of any fullscreen flag set above.
            getWindow().addFlags(staticFlag);
        }
    }

    /**
     * 菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mMenuResIDArr != null && mMenuResIDArr.length > 0) {
            MenuInflater inflater = getMenuInflater();
            // Every resource inflates into the same menu, in array order.
            for (int resID : mMenuResIDArr) {
                inflater.inflate(resID, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 子类覆盖这个方法
     */
    @MenuRes
    public int[] myOptionMenu() {
        // Returning any non-null array here, even an empty one, means the MyOptionMenu annotation
        // is not read.
        return null;
    }

    @Override
    public void onDestroy() {
        if (mBind != null) {
            // Drops the binding reference so its views are not held after destroy.
            mBind = null;
        }
        super.onDestroy();
    }

    /**
     * 子类覆盖这个方法
     */
    @LayoutRes
    public int myContentView() {
        // Returning 0 or less falls back to MyContentView, and then to ViewBinding.
        return 0;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }

    /**
     * 屏幕底端提示
     */
    @Deprecated
    public void showSnackbar(@StringRes int resId) {
        Resources resources = RawResourceUtils.resources;
        // Gets the text through the application context, then hands it to the CharSequence
        // overload, which posts it to the main thread.
        String messageST = AppUtils.appContext.getString(resId);
        showSnackbar(messageST);
    }

    public void showTips(@StringRes int resId) {
        // Tips are shown as a snackbar.
        showSnackbar(resId);
    }

    @Deprecated
    public void showToast(@StringRes int resId) {
        // ActionRunnable casts this activity back when the toast runs.
        CommonUtils.runOnMainThread(new ActionRunnable(resId, ActionRunnable.SHOW_TOAST, this));
    }

    /**
     * 一般的不重要的一些提示, 没有按钮
     */
    public void showTopTips(CharSequence message) {
        // When the runnable runs, the current layout must contain id_sys_top_tips.
        CommonUtils.runOnMainThread(new MessageRunnable(this, message, MessageRunnable.SHOW_TOP_TIPS));
    }

    public void showAlert(CharSequence message, boolean isError) {
        showAlert(message, isError, null);
    }

    public void showAlert(@StringRes int resId, boolean isError) {
        showAlert(resId, isError, null);
    }

    /**
     * 错误提示对话框
     */
    public void showError(CharSequence message) {
        // The same as showAlert with isError set to true and no callback.
        showAlert(message, true);
    }

    /**
     * @see #showSnackbar(CharSequence)
     */
    public void showTips(CharSequence message) {
        showSnackbar(message);
    }

    /**
     * 屏幕底端提示
     */
    @Deprecated
    public void showSnackbar(CharSequence message) {
        CommonUtils.runOnMainThread(new MessageRunnable(this, message, MessageRunnable.SHOW_SNACKBAR));
    }

    @Deprecated
    public void showToast(CharSequence message) {
        CommonUtils.runOnMainThread(new MessageRunnable(this, message, MessageRunnable.SHOW_TOAST));
    }

    /**
     * 一般的不重要的一些提示, 没有按钮
     */
    public void showTopTips(@StringRes int resId) {
        CommonUtils.runOnMainThread(new ActionRunnable(resId, ActionRunnable.SHOW_TOP_TIPS, this));
    }

    /**
     * 在UI线程显示对话框
     */
    public void showAlert(CharSequence message, boolean isError, ConfirmCallback confirmCallback) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new ConfirmDialogTask(this, isError, message, confirmCallback));
    }
}
