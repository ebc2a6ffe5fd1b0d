/*
 * Callback run when the user confirms, used by RemindDialog's OK button.
 */
package app.picker2;

public interface OnConfirmListener {
    void onConfirm();
}
