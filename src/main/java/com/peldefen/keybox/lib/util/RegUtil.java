/*
 * Gives loose format checks for phone numbers and email addresses entered as text.
 */
package com.peldefen.keybox.lib.util;

import me.jzn.core.utils.EqUtil;

public class RegUtil {

    private static final String PHONE_PATTERN = "^1[3456789]\\d{9}$"; // 验证手机号  cn
    private static final String EMAIL_PATTERN_EN = "^(\\w|\\.)+@(\\w+\\.)+\\w+$";

    //6-16
    public static boolean isPhone(String phone){//简单实现：最后4位必须是数字，前面只允许数字和+-()
        int LEN = phone.length();
        // The length must be 6 to 16 inclusive, the last four chars must be digits, and the rest
        // digits or + - ( ); "+86-1234" passes and "12a4567" fails.
        if(LEN>16 || LEN<6){
            return false;
        }
        char c0;
        for(int i=0; i<4; i++){
            c0 = phone.charAt(LEN-i-1);
            if(c0 >'9' || c0 < '0'){
                return false;
            }
        }
        char[] symbols = new char[]{'+', '-', '(', ')'};
        for(int i=0; i<LEN-4; i++){
            c0 = phone.charAt(i);
            if((c0 >'9' || c0 < '0') && !EqUtil.eqAny(c0, symbols)){
                    return false;
            }
        }
        return true;
    }

    public static boolean isEmail(String x) {
        return x.matches(EMAIL_PATTERN_EN);
    }

}
