package viewsupport;

import app.util.AppUtils;
import io.reactivex.functions.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fail callback of KefuView's QQ link: opening the QQ chat failed, most likely because QQ is
 * not installed; logged and told to the user.
 */
public final class IntentFailCallback implements Consumer<Throwable> {
    public static final Logger logger = LoggerFactory.getLogger(IntentFailCallback.class);

    @Override
    public void accept(Throwable e) {
        logger.warn("跳转qq错误,可能没有安装QQ:", e);
        app.db.convert.AppUtils.showToast(AppUtils.appContext, "你可能尚未安装QQ");
    }
}
