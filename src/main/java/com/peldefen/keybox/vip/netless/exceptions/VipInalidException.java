/*
 * Signals a VIP code that is invalid once decoded. The constructors pass the message, and
 * optionally a cause, up to VipException.
 */
package com.peldefen.keybox.vip.netless.exceptions;

import com.peldefen.keybox.vip.exceptions.VipException;

/**
 * vipcode解码之后非法
 */
public class VipInalidException extends VipException
{

    public VipInalidException(String detailMessage) {
        super(detailMessage);
    }

    public VipInalidException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }


}
