/*
 * Opens other apps by starting an activity for a custom scheme URI or a market URI from the given
 * Activity. Each method reports success as a boolean instead of letting a missing target app
 * throw, though they differ in which exceptions they catch.
 */
package me.jzn.alib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import me.jzn.core.utils.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 跳转其他应用，比如qq，alipay,etc.
 */
public class SysJumpUtil {
    private static final Logger log = LoggerFactory.getLogger(SysJumpUtil.class);

    /**
     * 跳转到QQ聊天
     *
     * @return true if success else false
     */
    public static boolean jump2Qq(Activity a, String qq) {
        boolean isSuccess;
        try {
            // The number is appended as given, without URL encoding.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            isSuccess = true;
        } catch (Throwable e) {
            isSuccess = false;
            log.warn("跳转qq错误,可能没有安装QQ:", e);
        }
        return isSuccess;
    }

    /**
     * 跳转要加QQ群的界面
     * 用 mqqopensdkapi://bizAgent协议
     *
     * @param qq the key of group
     * @return true if success
     */
    public static boolean jump2QqGroup(Activity self, String qq) {
        Intent intent = new Intent();
        // The embedded page address is already percent-encoded, and the group key is appended as
        // the last value of that encoded query. No action is set, so resolution relies on the data
        // URI alone.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm" +
                ".qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" +
                qq));

        try {
            self.startActivity(intent);
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 跳转到应用商店
     *
     * @return true if success
     */
    public static boolean jumpToMarket(Activity self, String pkg) {
        final Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        boolean isSuccess;
        try {
            self.startActivity(intent);
            isSuccess = true;
        } catch (ActivityNotFoundException e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 直接跳转到支付宝
     *
     * @param UserIdOrTransferXXX 支付宝appId，为null时使用20000067
     * @param transfer            跳转的url
     * @return true if success
     */
    public static boolean jumpToAliPay(Activity self, String UserIdOrTransferXXX, String transfer) {
        if (UserIdOrTransferXXX == null) {
            // A null value falls back to a fixed app id; any other value goes into the URL
            // unchanged.
            UserIdOrTransferXXX = "20000067";
        }
        String schemeUrl = "alipays://platformapi/startapp" +
                "?appId=" + UserIdOrTransferXXX +
                "&url=" + StrUtil.urlEnc(transfer, "UTF-8");
        boolean isSuccess;
        try {
            Uri uri = Uri.parse(schemeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            self.startActivity(intent);
            isSuccess = true;
        } catch (Throwable e) {
            // 防止手机没安装支付宝
            isSuccess = false;
        }
        return isSuccess;
    }
}
