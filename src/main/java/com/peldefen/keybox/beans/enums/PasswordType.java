/*
 * Password categories; @Keep keeps the constant names through code shrinking.
 */
package com.peldefen.keybox.beans.enums;

import androidx.annotation.Keep;

@Keep
public enum PasswordType {
    COMM,//普通类型
    PAY,//支付密码
    EWALLET,//电子钱包
    FULL
}
