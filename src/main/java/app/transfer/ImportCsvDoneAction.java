/*
 * Runs when a CSV import step finishes in ImportCsvActivity. Mode 0 tells the user the CSV is
 * empty. Any other mode posts a password-added change event and a SwitchGroupEvent with 1, then
 * shows the success alert with a dispatcher callback.
 */
package app.transfer;

import app.dispatch.CallbackDispatcher;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import events.SwitchGroupEvent;
import app.functional.ThrowingRunnable;
import util.CommonUtils;

import com.peldefen.keybox.compat10.ImportCsvActivity;

public final class ImportCsvDoneAction implements ThrowingRunnable {
    public final ImportCsvActivity activity;
    public final int mode;

    public ImportCsvDoneAction(ImportCsvActivity act, int mode) {
        this.mode = mode;
        this.activity = act;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 is what ImportCsvStarter uses as the completion handler of the charset
                // lookup.
                activity.showAlert("本csv是空的", false);
                break;
            default: {
                // Both events are posted before the alert, so listeners update while the success
                // message is showing.
                CommonUtils.postEvent(new PassChangeEvent(PassChangeEvent.ADD));
                CommonUtils.postEvent(new SwitchGroupEvent(1));

                CallbackDispatcher callback = new CallbackDispatcher(18, this);
                activity.showAlert("导入CSV文件成功!", false, callback);
                break;
            }
        }
    }
}
