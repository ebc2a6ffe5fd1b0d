/*
 * Launches the logo chooser through the row's activity-result launcher on click, then subscribes
 * to the result with an ActionHandler under code 10 that receives this listener as its target.
 * Errors go to the shared default consumer and completion is ignored.
 */
package app.ui.actions;

import me.jzn.framework.utils.RxUtil;
import io.reactivex.internal.functions.Functions;
import android.view.View;

import app.keybox.ActionHandler;
import com.peldefen.keybox.form.KWithLabelChooseLogo;
import com.peldefen.keybox.form.activity.ChooseLogoActivity;

public final class ChooseLogoClickListener implements View.OnClickListener {
    public final KWithLabelChooseLogo logoView;

    public ChooseLogoClickListener(KWithLabelChooseLogo logoView) {
        this.logoView = logoView;
    }

    @Override
    public final void onClick(View v) {
        logoView.activityResult.launch(null,
                        new ChooseLogoActivity.ActivityResult())
                .subscribe(new ActionHandler(10, this),
                        RxUtil.DEF_ERROR_CONSUMER, Functions.EMPTY_ACTION);
    }
}
