/*
 * Sets a switch on or off without firing a change listener: the listener is detached, the checked
 * state changed, then the given listener attached. Whatever listener was set before is replaced by
 * the argument.
 */
package com.peldefen.keybox.utils;

import android.widget.CompoundButton;

public class CompoundBtnUtil {
    public static void openSwitch(CompoundButton binding, CompoundButton.OnCheckedChangeListener onCheckedChangeListener1) {
        binding.setOnCheckedChangeListener(null);
        binding.setChecked(true);
        binding.setOnCheckedChangeListener(onCheckedChangeListener1);
    }

    /** 不会走liteners */
    public static void closeSwitch(CompoundButton binding, CompoundButton.OnCheckedChangeListener onCheckedChangeListener1) {
        binding.setOnCheckedChangeListener(null);
        binding.setChecked(false);
        binding.setOnCheckedChangeListener(onCheckedChangeListener1);
    }
}
