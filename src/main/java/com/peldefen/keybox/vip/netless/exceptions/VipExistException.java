/*
 * Signals that a VIP code being set already exists; it only forwards its message to VipException.
 */
package com.peldefen.keybox.vip.netless.exceptions;

import com.peldefen.keybox.vip.exceptions.VipException;

/**
 * 设置vip但是vipcode已经存在
 */
public class VipExistException extends VipException
{
    public VipExistException(String detailMessage) {
        super(detailMessage);
    }
}
