/*
 * Consumer that, given password bytes, launches PtnPasswordTwiceActivity. When that screen returns
 * a result, it passes the result together with the bytes to a MultiTask. The launch goes through
 * RxActivityResult, so the work continues asynchronously after accept returns.
 */
package app.login;

import android.widget.CompoundButton;

import io.reactivex.functions.Consumer;
import app.imagecodec.MultiTask;
import io.reactivex.internal.functions.Functions;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.subact.PtnPasswordTwiceActivity;

import me.jzn.frwext.rx.RxActivityResult;

public final class PasswordTwiceConsumer implements Consumer {
    public final PassInputHelper owner;
    public final RxActivityResult activityResult;
    public final CompoundButton checkbox;

    public PasswordTwiceConsumer(PassInputHelper owner, RxActivityResult activityResult, CompoundButton sw) {
        this.owner = owner;
        this.activityResult = activityResult;
        this.checkbox = sw;
    }

    @Override
    public void accept(Object o) {
        byte[] authPass = (byte[]) o;
        PtnPasswordTwiceActivity.ActiviyResult resultHandler = new PtnPasswordTwiceActivity.ActiviyResult();
        // Errors go to RxUtil's default error consumer, and a completion without a result runs an
        // empty action, so closing the screen without a result does nothing.
        activityResult.launch(null, resultHandler).subscribe(new MultiTask(this, authPass, 20, false), RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
    }
}
