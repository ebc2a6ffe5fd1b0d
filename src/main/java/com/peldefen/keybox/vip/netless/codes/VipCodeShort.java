/*
 * Base class for codes whose payload is one 24-bit int, byte3Data.
 */
package com.peldefen.keybox.vip.netless.codes;

import me.jzn.core.utils.ByteUtil;

public abstract class VipCodeShort extends VipCode {

    protected int byte3Data;//3字节数据，由子类定义

    protected VipCodeShort(){
    }

    protected VipCodeShort(int byte3){
        // Masking keeps only the low three bytes, so 0x12345678 stores 0x345678.
        this.byte3Data = byte3&0xffffff;
    }

    protected VipCodeShort(byte[] byte3){
        this.byte3Data = ByteUtil.toBigInt(byte3).intValue();
    }
}
