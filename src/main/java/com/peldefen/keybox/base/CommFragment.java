/*
 * Base fragment whose final onCreate registers every subclass with the event bus after the base
 * setup.
 */
package com.peldefen.keybox.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.jzn.framework.baseui.BaseFragment;
import me.jzn.framework.baseui.feature.BusRegistrar;

public abstract class CommFragment<T extends ViewBinding> extends BaseFragment<T> {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusRegistrar.registerSubscribers(this);
    }
}
