/*
 * Holds framework-wide settings: whether debug shows fragment names, whether tips use a snackbar,
 * and an error handler. Plain setters and getters only; unset values stay false or null.
 */
package me.jzn.framework;

import me.jzn.framework.utils.ErrorUtil;

public class FrwConf {
    private boolean debugShowFragmentName;
    private boolean tipsSnackbar;
    private ErrorUtil.ErrorHandler errorHandler;


    public void setDebugShowFragmentName(boolean debugShowFragmentName) {
        this.debugShowFragmentName = debugShowFragmentName;
    }

    public void setTipsUseSnackbar(boolean tipsUseSnackbar) {
        this.tipsSnackbar = tipsUseSnackbar;
    }

    public boolean debugShowFragmentName() {
        return debugShowFragmentName;
    }

    public boolean tipsUseSnackbar() {
        return tipsSnackbar;
    }

    public void setErrorHandler(ErrorUtil.ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public ErrorUtil.ErrorHandler getErrorhandler() {
        return errorHandler;
    }
}
