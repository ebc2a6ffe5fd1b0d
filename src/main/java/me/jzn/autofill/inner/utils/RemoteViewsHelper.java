package me.jzn.autofill.inner.utils;

import android.widget.RemoteViews;

import me.jzn.alib.ALib;
import me.jzn.alib.drawable.DrawableType;
import me.jzn.autofill.R;
import me.jzn.core.utils.RandUtil;

/**
 * A helper class to create RemoteViews.
 *
 */
public final class RemoteViewsHelper {
    private RemoteViewsHelper() {
    }

    /**
     * Creates the remote views for a dataset that requires authentication.
     */
    public static RemoteViews viewsWithAuth(String primary, DrawableType icon) {
        // Uses the same row as viewsWithNoAuth; any difference lies only in how the caller uses
        // the result.
        return simpleRemoteViews(primary, icon);
    }

    /**
     * Returns the {@link RemoteViews} used to display a dataset that does not
     * require authentication.
     */
    public static RemoteViews viewsWithNoAuth(String primary, DrawableType icon) {
        return simpleRemoteViews(primary, icon);
    }

    public static RemoteViews viewsWithAccPass(String account, int passLen, DrawableType icon) {
        String packName = ALib.app().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packName, R.layout.autofill_acc_pass_list_item);
        remoteViews.setTextViewText(R.id.account, account);

        // The pass view gets a random value from RandUtil.randNum(passLen) in place of the
        // password, so the real password text is never set on the view and only its length carries
        // over.
        String accPass = RandUtil.randNum(passLen);
        remoteViews.setTextViewText(R.id.pass, accPass);

        // The icon is optional; a null icon leaves the layout's icon view as it was inflated.
        if(icon!=null) icon.setRemoteViews(remoteViews, R.id.icon);
        return remoteViews;
    }

    public static RemoteViews viewsWithAccPassTitle(String title, String account, int passLen, DrawableType icon) {
        String packName = ALib.app().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packName, R.layout.autofill_acc_pass_title_list_item);
        remoteViews.setTextViewText(R.id.account, account);

        String accPass = RandUtil.randNum(passLen);
        remoteViews.setTextViewText(R.id.pass, accPass);
        if(icon!=null) icon.setRemoteViews(remoteViews, R.id.icon);
        // Same row as viewsWithAccPass, plus the title text set on the title view.
        remoteViews.setTextViewText(R.id.title, title);
        return remoteViews;
    }
    private static RemoteViews simpleRemoteViews(String primary, DrawableType icon) {
        String pack = ALib.app().getPackageName();
        RemoteViews remoteViews = new RemoteViews(pack, R.layout.multidataset_service_list_item);
        remoteViews.setTextViewText(R.id.text, primary);
        if(icon!=null) icon.setRemoteViews(remoteViews, R.id.icon);
        return remoteViews;
    }
}
