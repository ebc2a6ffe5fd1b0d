/*
 * An abstract ClickableSpan that also carries the NoCopySpan marker interface. Subclasses
 * implement onClick.
 */
package me.jzn.framework.utils.compat;

import android.text.NoCopySpan;
import android.text.style.ClickableSpan;

@Deprecated
public abstract class MyClickableSpan extends ClickableSpan implements NoCopySpan {}
