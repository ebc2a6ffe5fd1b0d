/*
 * Base fragment that registers each instance on the event bus in onCreate, so its subscriber
 * methods receive events like CommActivity does.
 */
package com.peldefen.keybox.lib.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import me.jzn.framework.baseui.BaseFragment;
import me.jzn.framework.baseui.feature.BusRegistrar;

public abstract class CommFragment<T extends ViewBinding> extends BaseFragment<T> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusRegistrar.registerSubscribers(this);
    }

}
