/*
 * Maps an integer biometric status code to a Chinese message for the user; every branch assigns a
 * text, so the result is never null.
 */
package com.peldefen.keybox.translate;

public class BiosmetricTrans {
    public static String transStatus(int bioStatus) {
        String resultStr = null;
        switch (bioStatus) {
            case 0:
                resultStr = "可以进行验证";
                break;
            case 11:
                resultStr = "尚未设置生物信息";
                break;
            case 12:
                resultStr = "没有合适的传感器或者没设置密码";
                break;
            case -2:
                resultStr = "当前手机的Android版本不支持生物识别";
                break;
            case 1:
                resultStr = "传感器当前不可用，清稍后再试";
                break;
            case 15:
                resultStr = "传感器不可用";
                break;
            case -1:
                resultStr = "未知状态";
                break;
            // Any code not listed, such as 3, lands here; this text differs from the -1 case only
            // by its trailing colon.
            default:
                resultStr = "未知状态:";
                break;

        }
        return resultStr;
    }
}
