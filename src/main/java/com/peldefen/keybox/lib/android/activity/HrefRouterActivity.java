/*
 * Routes a link URI received in the launching intent to another screen, then closes itself. A URI
 * with the "activity" scheme becomes an explicit intent: the authority names the target class and
 * each query parameter becomes a string extra. Any other URI is turned into an intent by
 * Intent.parseUri. A failure to start the target is only logged.
 */
package com.peldefen.keybox.lib.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.StringConcat;

import me.jzn.framework.utils.TmpDebugUtil;
import app.util.AppUtils;
import util.CommonUtils;

import com.alibaba.fastjson2.ThrowHelper;

import java.net.URISyntaxException;
import java.util.Set;

public class HrefRouterActivity extends Activity {
    /**
     * Flags passed to Intent.parseUri, fixed at 0 by the static initializer.
     */
    public static final int parseFlags;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        TmpDebugUtil.debug("hrefrouterActivity create");
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Without data there is nothing to route. Release builds just close, and debug builds
        // raise an error so the bad link is noticed.
        if (uri == null) {
            if (!CommonUtils.debugMode) {
                finish();
                finish();
                return;
            }
            ThrowHelper.throwUnreachable("scheme error");
            return;
        }
        if ("activity".equals(uri.getScheme())) {
            if (!"activity".equals(uri.getScheme())) {
                ThrowHelper.throwIllegalArgument("ActivityUri的scheme必须是activity");
                return;
            }
            Intent intent = new Intent();
            String activityName = uri.getAuthority();
            intent.setClassName(this, activityName);
            Set<String> names = uri.getQueryParameterNames();
            for (String name : names) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            // Catches every exception, such as an unknown class name, so a bad link only writes a
            // log entry instead of crashing.
            try {
                this.startActivity(intent);
            } catch (Exception e) {
                AppUtils.getAppLogger().error("无法打开:" + uri);
            }
        } else {
            String uris = uri.toString();
            Intent intent;
            try {
                // Non-activity URIs are parsed by the platform into an Intent, so its intent-URI
                // syntax decides the action, data and extras.
                intent = Intent.parseUri(uris, parseFlags);
            } catch (URISyntaxException e) {
                ThrowHelper.throwUnreachable(StringConcat.concatPair("非法的URI:", uris));
                return;
            }
            try {
                this.startActivity(intent);
            } catch (Exception e) {
                AppUtils.getAppLogger().error("无法打开:" + uri);
            }
        }
        // Runs after either branch, including after a failed start, so the router never stays on
        // screen.
        finish();
    }

    static {
        parseFlags = 0;
    }
}
