/*
 * Checks fingerprint availability with RxFingerPrintUtil.checkFp and tells the user why when it
 * cannot be used, returning true only for code 0.
 */
package com.peldefen.keybox.utils;

import com.peldefen.keybox.kblib.R;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.framework.baseui.ConfirmCallback;
import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FpUtilWrap {
    private static final Logger log = LoggerFactory.getLogger(FpUtilWrap.class);

    /** @return true for supported */
    public static boolean checkSupportFp(BaseActivity activity) {
        // checkFp returns an FpException even on success, and its code selects the branch.
        RxFingerPrintUtil.FpException exception = RxFingerPrintUtil.checkFp(activity);
        switch (exception.getCode()) {
            case 0:
                return true;
            // Code 11 shows a confirm dialog whose confirmation tries to open the system
            // fingerprint settings; a failed jump is only logged.
            case 11:
                //尚未注册指纹
                Confirm2Dlgfrg dlgfrg = new Confirm2Dlgfrg();
                dlgfrg.message = "您尚未注册任何指纹，请在["+activity.getString(R.string.path_sys_fp)+"]中设置指纹.";
                dlgfrg.callback = new ConfirmCallback() {
                        @Override
                        public void onConfirmed() {
                            boolean success = RxFingerPrintUtil.jumpToFpSettings(activity);
                            if (!success) {
                                log.warn("系统可能有点老，无法自动跳转到系统的指纹设定页面");
                            }
                        }
                    };
                dlgfrg.showSafely(activity);
                break;
            default:
                // Any other code shows the exception's message as a tip.
                activity.showTips(exception.getMessage());
                break;
        }
        // Every non-zero code ends here, so the caller learns only that the check failed, not why.
        return false;
    }
}
