package actions;

import io.reactivex.functions.Consumer;
import util.CommonUtils;
import app.login.ActionDispatcher;
import events.StateEvent;
import events.SyncEvent;
import app.functional.ThrowingRunnable;
import app.model.GroupInfo;

import com.peldefen.keybox.android.activities.sub.ImportChromeActivity;
import com.peldefen.keybox.databinding.ActImportChromeCsvBinding;

public final class ImportChromeCallback implements ThrowingRunnable, Consumer {
    public final ImportChromeActivity activity;

    public ImportChromeCallback(ImportChromeActivity activity) { this.activity = activity; }

    @Override
    public void accept(Object o) {
        // The argument is the selected group's index.
        Integer index = (Integer) o;
        GroupInfo g = com.bumptech.glide.d.y(activity).groupManager.getGroup(index);
        ((ActImportChromeCsvBinding) ImportChromeActivity.bindingForGroupName(activity)).chooseGroupButton.setText(g.name);
        ((ActImportChromeCsvBinding) ImportChromeActivity.bindingForGroupTag(activity)).chooseGroupButton.setTag(g);
    }

    @Override
    public void run() {
        // Sync and state events are posted on the main thread before the success alert appears.
        CommonUtils.postEventOnMainThread(new SyncEvent());
        CommonUtils.postEventOnMainThread(new StateEvent(1));
        // This callback is handed on with code 25, so the dispatcher can call back into it.
        activity.showAlert("导入CSV文件成功!", false, new ActionDispatcher(25, this));
    }
}
