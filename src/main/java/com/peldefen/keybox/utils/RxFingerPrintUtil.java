/*
 * Wraps the androidx biometric API for strong biometric checks. checkFp reports whether the device
 * can authenticate, authFp shows a prompt and delivers its outcome as an RxJava Single, and
 * jumpToFpSettings opens the system enrollment screen. Status and result codes are turned into
 * Chinese messages and carried in FpException, whose code is the platform's own code. Only
 * BIOMETRIC_STRONG authenticators are requested, and a success reported with any other
 * authentication type is turned into an error.
 */
package com.peldefen.keybox.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.concurrent.Executor;

import me.jzn.core.exceptions.CodeException;

public class RxFingerPrintUtil {

    /**
     * Carries a BiometricManager or BiometricPrompt code plus a message. Code 0 is also used for a
     * rejected non-biometric success.
     */
    public static class FpException extends CodeException {
        public FpException(int code, String msg) {
            super(code, msg);
        }
    }

    /**
     * Tries the biometric enrollment screen first and falls back to the fingerprint enrollment
     * screen when no activity handles it. Returns false only if neither screen exists.
     */
    public static boolean jumpToFpSettings(Activity activity) {
        boolean jumpSucc = true;
        try {
            Intent fingerPrintIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            activity.startActivity(fingerPrintIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent fingerPrintIntent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                activity.startActivity(fingerPrintIntent);
            } catch (ActivityNotFoundException unused) {
                jumpSucc = false;
            }
        }
        return jumpSucc;
    }


    /**
     * 把错误码转成文字
     */
    private static String transStatus(int code) {
        String s;
        // Unlisted codes map to a generic unknown-status message that does not include the code
        // itself.
        switch (code) {
            case BiometricManager.BIOMETRIC_SUCCESS:  //	Indicates that the user can authenticate with a biometric modality today.
                s = "可以进行验证";
                break;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN://用来表示一种未知的错误,不应该发生
                s = "未知状态";
                break;

            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED: //当前Android版本不支持
                s = "当前手机的Android版本不支持生物识别";
                break;

            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE: // 传感器当前不可用
                s = "传感器当前不可用，请稍后再试";
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED: //No biometric credentials are enrolled on this device
                s = "尚未设置生物信息";
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                s = "没有合适的传感器或者没设置密码";
                break;
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                s = "传感器不可用";
                break;
            default:
                s = "未知状态:";
                break;
        }
        return s;
    }

    private static String transAuthType(int code) {
        // Unlisted codes fall through to a message that includes the numeric code.
        switch (code) {
            case BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL: //设备本身的验证
                return "设备识别";
            case BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC: //生物认证
                return "生物识别";
            case BiometricPrompt.AUTHENTICATION_RESULT_TYPE_UNKNOWN:
                return "UNKNOWN";
        }
        return "未知识别类型:" + code;
    }

    /**
     * Always returns an FpException, even when authentication is possible. Callers compare its
     * code with BiometricManager.BIOMETRIC_SUCCESS instead of treating the object itself as a
     * failure.
     */
    public static FpException checkFp(Context context) {
        BiometricManager manager = BiometricManager.from(context);
        int rc = manager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG);
        return new FpException(rc, transStatus(rc));
    }

    public static Single<Boolean> authFp(FragmentActivity activity,
                                         CharSequence title,
                                         CharSequence desc,
                                         CharSequence exitText) {
        // The negative button text is required here. With only BIOMETRIC_STRONG allowed and no
        // device credential, PromptInfo.Builder.build() rejects a prompt that lacks it.
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title) //标题
                .setDescription(desc) //描述
                .setConfirmationRequired(true)
                .setNegativeButtonText(exitText) //取消按钮文字
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);

        // Nothing is shown until subscription. Each subscriber gets its own prompt, and the
        // callbacks run on the activity's main executor.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<Boolean> emitter) throws Exception {
                Executor executor = ContextCompat.getMainExecutor(activity);
                /*
                其它的常见错误代码有:
                BiometricPrompt.ERROR_CANCELED:用户取消识别
                BiometricPrompt.ERROR_LOCKOUT:指纹识别错误次数超过上限，需要等待30s后继续识别
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT:指纹识别错误次数超过上限两次，您需要调用其他备用解锁方式取代指纹识别完成后续功能。
                BiometricPrompt.ERROR_USER_CANCELED:用户点击取消按钮或点击Home键或点击电源键中断操作
                 */
                BiometricPrompt.AuthenticationCallback callback
                        = new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence err) {
                        // Cancellation, lockout and hardware errors all end the Single with an
                        // FpException carrying the prompt's error code and message.
                        emitter.onError(new FpException(errorCode, err + ""));
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        //只接受生物识别,其它类型(手势&PIN)视为不安全
                        if (null != result && result.getAuthenticationType() != BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC) {
                            emitter.onError(new FpException(0, transAuthType(result.getAuthenticationType()) + "识别不安全:"));
                        } else {
                            emitter.onSuccess(true);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // An attempt that was not recognised emits false. Because a Single
                        // delivers only one outcome, later callbacks from the same prompt do not
                        // reach the subscriber.
                        emitter.onSuccess(false);
                    }
                };
                BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, callback);
                biometricPrompt.authenticate(builder.build());
            }
        });
    }
}
