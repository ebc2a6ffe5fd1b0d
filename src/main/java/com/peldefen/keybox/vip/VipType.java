package com.peldefen.keybox.vip;

public enum VipType {

    /** 推广*/
    TRY,

    /** 年费 */
    YEAR,

    /** 手机终身 */
    PHONE_LIFE,

    /**
     * 永久
     */
    FOREVER,

    /** 手机终身升级为永久 */
    UPDATE_P_F,


    ;
}
