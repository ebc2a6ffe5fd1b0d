/*
 * Base activity whose onCreate cannot be overridden. It runs the base setup first and then
 * registers this activity with BusRegistrar.
 */
package me.jzn.frwext.base;

import android.os.Bundle;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.feature.BusRegistrar;

public abstract class ExtActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusRegistrar.registerSubscribers(this);
    }
}
