/*
 * Handles two points of the CSV import screen. accept shows a picked group on the choose-group
 * button. run announces a finished import by posting group and password change events on the main
 * thread, then showing a success alert.
 */
package actions;

import io.reactivex.functions.Consumer;
import util.CommonUtils;
import app.login.ActionDispatcher;
import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import app.functional.ThrowingRunnable;
import app.model.GroupInfo;

import com.peldefen.keybox.android.activities.sub.ImportChromeActivity;

public final class ImportChromeCallback implements ThrowingRunnable, Consumer {
    public final ImportChromeActivity activity;

    public ImportChromeCallback(ImportChromeActivity activity) { this.activity = activity; }

    @Override
    public void accept(Object o) throws Exception {
        // The argument is the selected group's id (GroupChooseActivity's result).
        Integer index = (Integer) o;
        // Looks the group up by id in the current session; its name becomes the button text and
        // the GroupInfo object itself is stored as the button's tag.
        GroupInfo g = com.bumptech.glide.AppGlobals.getSession(activity).groupManager.findGroup(index);
        ((android.widget.Button) activity.findViewById(com.peldefen.keybox.R.id.btn_choose_group)).setText(g.name);
        ((android.widget.Button) activity.findViewById(com.peldefen.keybox.R.id.btn_choose_group)).setTag(g);
    }

    @Override
    public void run() {
        // Both change events are posted before the success alert is shown.
        CommonUtils.postEventOnMainThread(new GroupChangeEvent());
        CommonUtils.postEventOnMainThread(new PassChangeEvent(1));
        activity.showAlert("导入CSV文件成功!", false, new ActionDispatcher(25, this));
    }
}
