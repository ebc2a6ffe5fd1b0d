package results;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.lib.bus.PassChangeEvent;

import io.reactivex.functions.Consumer;
import util.CommonUtils;

/**
 * The entry of PasswordAddOrEditActivity was saved (mode PassChangeEvent.ADD or EDIT): the lists
 * are told of the change and the screen closes.
 */
public final class ResultHandler implements Consumer<Object> {
    public final int mode;
    public final PasswordAddOrEditActivity activity;

    public ResultHandler(int mode, PasswordAddOrEditActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object savedId) {
        CommonUtils.postEvent(new PassChangeEvent(mode));
        activity.finish();
    }
}
