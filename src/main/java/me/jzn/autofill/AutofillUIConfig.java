/*
 * Provides a shared, reflectively loaded object that builds the autofill settings screen.
 * getInstance loads the class named by appending Impl to this class's canonical name. It creates
 * that class through its no-argument constructor and caches the result. close clears the cache, so
 * the next getInstance creates a fresh instance.
 */
package me.jzn.autofill;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;

import me.jzn.alib.ALib;

import com.alibaba.fastjson2.ThrowHelper;

import java.io.Closeable;

import me.jzn.autofill.activities.AutofillSettingActivity;
import me.jzn.autofill.databinding.ActAutofillSettingBinding;

import me.jzn.core.exceptions.ShouldNotRunHereException;

@Keep
public abstract class AutofillUIConfig implements Closeable {
    private static AutofillUIConfig sInstance = null;

    public static AutofillUIConfig getInstance() {
        String clsName = AutofillUIConfig.class.getCanonicalName() + "Impl";
        if (sInstance == null) {
            try {
                Class<?> cls = Class.forName(clsName);
                // Class.newInstance needs an accessible no-argument constructor. Failures here
                // become ShouldNotRunHereException with the cause attached.
                sInstance = (AutofillUIConfig) cls.newInstance();
            } catch (ClassNotFoundException e) {
                ThrowHelper.throwUnreachableValue(e.getMessage(), "找不到AutofillUIConfigImpl:");
                return null;
            } catch (IllegalAccessException | InstantiationException e) {
                throw new ShouldNotRunHereException("无法初始化AutofillUIConfigImpl", e);
            } catch (Throwable t) {
                throw new ShouldNotRunHereException("初始化AutofillUIConfigImpl错误", t);
            }
        }

        return sInstance;
    }

    /**
     * Subclasses call this after releasing their own resources, because clearing sInstance here is
     * what lets getInstance build a new object.
     */
    @CallSuper
    @Override
    public void close() {
        if (ALib.isDebug() && sInstance == null) {
            ThrowHelper.throwUnreachable("close AutofillUIConfig,but sInstance==null");
            return;
        }

        sInstance = null;
    }

    public abstract void initSettingView(AutofillSettingActivity activity, ActAutofillSettingBinding binding);
}
