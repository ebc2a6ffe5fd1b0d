/*
 * Base activity marked HasToolBar, so its subclasses get a toolbar.
 */
package com.peldefen.keybox.lib.base;

import androidx.viewbinding.ViewBinding;

import me.jzn.framework.annos.HasToolBar;

@HasToolBar
public abstract class CommToolbarActivity<T extends ViewBinding> extends CommActivity<T> {}
