/*
 * Checks the biometric status for an activity and returns true only on BIOMETRIC_SUCCESS. When
 * nothing is enrolled, it shows a confirm dialog pointing to the system settings path; any other
 * status is shown as a tip.
 */
package app.auth2;

import androidx.biometric.BiometricManager;

import com.peldefen.keybox.R;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FingerprintGuard {
    public static final Logger logger = LoggerFactory.getLogger(FingerprintGuard.class);

    //检测是否有设置指纹
    public static boolean checkFingerprintEnrolled(BaseActivity activity) {
        BiometricError error=Biometrics.getBiometricStatus(activity);
        if(error.getCode()==BiometricManager.BIOMETRIC_SUCCESS) return true;
        if (error.getCode()==BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            String msg = "您尚未注册任何指纹，请在["
                + activity.getString(R.string.path_sys_fp)+"]中设置指纹.";
            // Kind 0 makes onConfirmed open the enrollment settings, logging through logger when
            // that fails.
            ActionDispatcher callback=new ActionDispatcher(0,activity);
            Confirm2Dlgfrg dlgfrg=new Confirm2Dlgfrg();
            dlgfrg.callback=callback;
            dlgfrg.cancelCallback=null;
            dlgfrg.autoDismiss=true;
            dlgfrg.title=null;
            dlgfrg.message=msg;
            dlgfrg.iconRes=0;
            dlgfrg.okText=null;
            dlgfrg.cancelText=null;
            dlgfrg.showSafely(activity);
        }else {
            activity.showTips(error.getMessage());
        }
        return false;
    }
}
