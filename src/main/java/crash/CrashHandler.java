package crash;

import com.peldefen.keybox.lib.bus.SessionTimeoutEvent;

import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.utils.BusUtil;
import me.jzn.framework.utils.ErrorUtil;

/**
 * The app's error handler, for ErrorUtil.processError and the uncaught exceptions of App. A
 * session that is missing or timed out is posted as a SessionTimeoutEvent, on which the screens
 * in session go back to the login; everything else is handled as the framework's default does.
 */
public class CrashHandler extends ErrorUtil.DefaultErrorHandler {
    @Override
    public void processError(Throwable throwable) {
        if (throwable instanceof SessionTimeoutExeption) {
            BusUtil.post(new SessionTimeoutEvent((SessionTimeoutExeption) throwable));
            return;
        }
        super.processError(throwable);
    }
}
