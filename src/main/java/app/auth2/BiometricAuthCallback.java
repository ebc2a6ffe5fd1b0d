/*
 * Adapts BiometricPrompt callbacks to a ResultCallback. Errors become a BiometricError carrying
 * the code and a Chinese message, and a rejected attempt reports onSuccess(false). Success reports
 * onSuccess(true) only for biometric authentication or a null result.
 */
package app.auth2;

import androidx.biometric.BiometricPrompt;

import callback.ResultCallback;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final ResultCallback callback;

    public BiometricAuthCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Codes are grouped into shared messages; for example, 10 and 13 both report cancellation by
     * the user. Unlisted codes report their own number.
     */
    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        String errStr;
        switch (errorCode) {
            case 5:
                errStr="生物识别被系统取消";
                break;
            case 10:
            case 13:
                errStr="生物识别被用户取消";
                break;
            case 9:
                errStr="生物识别被永久锁定";
                break;
            case 7:
                errStr="生物识别被锁定";
                break;
            case 3:
                errStr="生物识别超时";
                break;
            case 4:
                errStr="没有内存空间处理生物识别";
                break;
            case 8:
                errStr="生物识别厂商错误";
                break;
            case 15:
                errStr="生物识别设备需要升级";
                break;
            case 1:
            case 12:
                errStr="无生物识别设备";
                break;
            case 11:
            case 14:
                errStr="没有生物识别数据被注册";
                break;
            case 2:
                errStr="无法处理生物识别数据";
                break;
            default:
                errStr="未知识别类型:" + errorCode;
        }

        callback.onError(new BiometricError(errorCode, errStr));
    }

    @Override
    public final void onAuthenticationFailed() {
        // This is reported as onSuccess(false) rather than as an error, because the prompt can
        // still take further attempts.
        callback.onSuccess(false);
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // A null result is accepted as success too. Any other type, such as device credential,
        // becomes an error with code 0 whose message names that type.
        if (result == null || result.getAuthenticationType() == BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC) {
            callback.onSuccess(true);
            return;
        }

        String errStr;
        int authenticationType = result.getAuthenticationType();
        switch (authenticationType) {
            case BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL:
                errStr = "设备识别";
                break;
            case -1:
                errStr = "UNKNOWN";
                break;
            case BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC:
                errStr = "生物识别";
                break;
            default:
                errStr = "未知识别类型:" + authenticationType;
        }
        errStr += "识别不安全:";
        callback.onError(new BiometricError(0,errStr));
    }
}
