/*
 * Wraps AndroidX biometric support at the strong (BIOMETRIC_STRONG) level. One method builds
 * prompt settings and wraps them in a request object. Another maps the device's availability code
 * to a readable message. A third opens the system enrollment screen. The status check and the
 * prompt use the same authenticator level, so a BIOMETRIC_SUCCESS from getBiometricStatus refers
 * to the same kind of biometric the prompt accepts.
 */
package app.auth2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import app.auth.BiometricAuthRequest;

public abstract class Biometrics {

    /**
     * 构建指纹认证请求
     *
     * @param activity 要在哪个activity显示指纹认证对话框
     * @param subTitle 指纹认证对话框的描述
     */
    public static BiometricAuthRequest showPrompt(FragmentActivity activity, String subTitle) {
        // Only strong biometrics are allowed and device credential is not, so the AndroidX builder
        // requires a non-empty negative button text when it is finally built. Confirmation is
        // required, so passive modalities wait for an explicit tap after recognition.
        BiometricPrompt.PromptInfo.Builder promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("指纹验证")
                .setDescription(subTitle)
                .setConfirmationRequired(true)
                .setNegativeButtonText("取消")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);

        // The builder is handed over unbuilt, together with the activity that will host the
        // dialog, so building and showing happen inside the holder.
        BiometricPromptHolder promptHolder = new BiometricPromptHolder(activity, promptInfo);
        return new BiometricAuthRequest(2, promptHolder);
    }

    /**
     * 获取错误状态信息
     * 判断生物识别是否可用
     */
    public static BiometricError getBiometricStatus(Context context) {
        // The raw status code is kept in the returned BiometricError next to the text, so callers
        // can branch on the code instead of the message.
        int status = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        String statusStr;
        switch (status) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                statusStr = "可以进行验证";
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                statusStr = "没有合适的传感器或者没设置密码";
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                statusStr = "传感器当前不可用，请稍后再试";
                break;
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                statusStr = "当前手机的Android版本不支持生物识别";
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                statusStr = "尚未设置生物信息";
                break;
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                statusStr = "传感器不可用";
                break;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                statusStr = "未知状态";
                break;
            // Any code not listed above ends here, and its numeric value is still returned
            // unchanged.
            default:
                statusStr = "未知状态:";
        }
        return new BiometricError(status, statusStr);
    }

    /**
     * 跳转系统设置生物识别录入界面
     */
    public static boolean openEnrollSettings(Activity activity) {
        // The generic biometric enrollment action is tried first. If no activity handles it, the
        // fingerprint enrollment action is tried. The method returns false only when neither
        // resolves, and exceptions other than ActivityNotFoundException propagate.
        try {
            activity.startActivity(new Intent("android.settings.BIOMETRIC_ENROLL"));
            return true;
        } catch (ActivityNotFoundException e) {
            // 不支持时改用指纹录入界面
        }
        try {
            activity.startActivity(new Intent("android.settings.FINGERPRINT_ENROLL"));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
