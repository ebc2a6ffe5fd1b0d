/*
 * Signals that a gift VIP code was redeemed after its claim window; it only forwards its message.
 */
package com.peldefen.keybox.vip.netless.exceptions;

import com.peldefen.keybox.vip.exceptions.VipException;

/**
 * VipCode领取超期
 */
public class VipTimeOutException extends VipException
{
    public VipTimeOutException(String detailMessage) {
        super(detailMessage);
    }
}
