/*
 * Callback run when a confirm dialog's button is clicked or the dialog is cancelled.
 */
package me.jzn.framework.baseui;

public interface ConfirmCallback {
    void onConfirmed();
}
