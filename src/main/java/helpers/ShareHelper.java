package helpers;

import android.app.Activity;
import android.content.Intent;

import com.peldefen.keybox.R;
import com.peldefen.keybox.utils.ShareUtil;

import app.vip.VipPurchaseManager;
import me.jzn.alib.utils.SysJumpUtil;

/**
 * Shares and store jumps of the VIP pages (comment, share).
 */
public class ShareHelper {
    /** The download link that the share text carries (as on the share page). */
    private static final String DOWNLOAD_URI = "https://vendor.example/keybox/downloads/keybox-android-lnk";

    /** Shares the recommendation text, with this device's store name, to QQ. */
    public static void shareToQq(Activity act) {
        String content = act.getString(R.string.share_content, DOWNLOAD_URI, VipPurchaseManager.getStoreName());
        act.startActivity(ShareUtil.shareTxt(null, content, ShareUtil.getQQ()));
    }

    /** Opens this app's page in the app store, where the user leaves the comment. */
    public static void openCommentPage(Activity act) {
        SysJumpUtil.jumpToMarket(act, act.getPackageName());
    }
}
