/*
 * Runs a two-round pattern setup for the PtnPasswordTwiceActivity held in activity: the first
 * valid drawing is stored, the second must match it, and a match sets setupDone so reset() returns
 * the pattern and finishes the activity. release() reuses setupDone and reads activity as a
 * Handler, so one object can serve only one of these roles.
 */
package app.patternlock;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import me.jzn.core.utils.CommUtil;
import com.bumptech.glide.load.engine.Resource;
import app.util.AppUtils;
import util.CommonUtils;
import app.util2.RawResourceUtils;
import com.github.ihsg.patternlocker.OnPatternChangeListener;

import com.peldefen.keybox.R;
import com.peldefen.keybox.subact.PtnPasswordTwiceActivity;

import java.util.ArrayList;
import java.util.List;

public final class PatternSetupListener implements OnPatternChangeListener {
    public boolean setupDone;

    /**
     * Recycles the resource at once unless a recycle is already under way or curThread is true;
     * those cases post message 1 carrying the resource to the Handler instead, so a nested
     * release() from inside recycle() posts rather than recursing.
     */
    public synchronized void release(Resource message, boolean curThread) {
        if (setupDone || curThread) {
            ((Handler) activity).obtainMessage(1, message).sendToTarget();
        } else {
            setupDone = true;
            message.recycle();
            setupDone = false;
        }
    }

    // a Handler when used by release(), otherwise the PtnPasswordTwiceActivity
    public Object activity;

    @Override
    public void onCellsUpdated(List cells) {
        PtnPasswordTwiceActivity activity = (PtnPasswordTwiceActivity) this.activity;
        // With fewer than two cells the stored first drawing is dropped, so the user starts again
        // from round one.
        if (cells.size() < 2) {
            activity.tipView.setText("请至少绘制2个点");
            activity.pwdSteps = null;
            activity.patternLocker.updateStatus(true);
            activity.indicatorView.setPattern(cells, true);
            return;
        }
        if (activity.pwdSteps==null) {
            activity.pwdSteps = new ArrayList<>(cells);
            activity.tipView.setText("请再次绘制解锁图案");
            activity.indicatorView.setPattern(cells, false);
        } else {
            // Rounds are compared by their list string form, so the same cells must be hit in the
            // same order.
            if (cells.toString().equals(activity.pwdSteps.toString())) {
                activity.patternLocker.updateStatus(false);
                activity.indicatorView.setPattern(cells, false);
                activity.tipView.setText("手势解锁图案设置成功！");
                Resources resources = RawResourceUtils.resources;
                activity.tipView.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.colorPrimary));
                setupDone = true;
            } else {
                activity.pwdSteps = null;
                activity.patternLocker.updateStatus(true);
                activity.indicatorView.setPattern(cells, true);
                activity.tipView.setText("与上次绘制不一致，请重新绘制");
                Resources resources = RawResourceUtils.resources;
                activity.tipView.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.colorAccent));
            }
        }
    }

    @Override
    public void reset() {
        PtnPasswordTwiceActivity activity = (PtnPasswordTwiceActivity) this.activity;
        // Until a matching second round has set the flag, this does nothing.
        if (setupDone) {
            Intent data = new Intent();
            if (!CommUtil.isEmpty(activity.pwdSteps)) {
                data.putExtra("password_str", "_9_" + CommonUtils.concatAll(activity.pwdSteps));
            }
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
