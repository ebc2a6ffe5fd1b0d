package listeners;

import android.view.View;

import me.jzn.framework.utils.ErrorUtil;

/**
 * Click on view handed to the target listener; a failure of the click is reported through
 * ErrorUtil instead of ending the app.
 */
public class SafeClickListener implements View.OnClickListener {
    public final Object target;
    public final View view;

    public SafeClickListener(Object target, View view) {
        this.target = target;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        try {
            ((View.OnClickListener) target).onClick(view);
        } catch (Throwable e) {
            ErrorUtil.processError(e);
        }
    }
}
