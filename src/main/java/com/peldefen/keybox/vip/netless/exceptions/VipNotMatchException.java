/*
 * Signals that a purchased VIP code does not match this device; it only forwards its message to
 * VipException.
 */
package com.peldefen.keybox.vip.netless.exceptions;

import com.peldefen.keybox.vip.exceptions.VipException;

/**
 * VipCode验证不匹配
 */
public class VipNotMatchException extends VipException
{
    public VipNotMatchException(String detailMessage) {
        super(detailMessage);
    }
}
