package com.peldefen.keybox.lib.android.misc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.framework.utils.SysUtil;

/**
 * 用于处理HREF跳转的路由
 *
 * 格式：jmpto://{包名}/{Activity类全名}?key=value，查询参数作为extra传入
 */

public class HrefRouterActivity extends Activity {
	private static final String SCHEME = "jmpto";
	private static final String AUTHORITY = SysUtil.getPkgName();
	private static final String PREFIX = String.format("%s://%s", SCHEME, AUTHORITY);

	public static String buildHref(Class<? extends Activity> cls) {
		return PREFIX + "/" + cls.getName();
	}

	public static String buildHref(String actName) {
		return PREFIX + "/" + actName;
	}

	public static void setupTextView(TextView tv) {
		Pattern regex = Pattern.compile(PREFIX + "/\\S+");
		// Linkify receives the scheme "jmpto" as the prefix for matched links.
		String scheme = Uri.parse(PREFIX).getScheme();
		Linkify.addLinks(tv, regex, scheme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		if (uri == null) {
			resolveError("uri cannt be null");
			finish();
			return;
		}
		// Any URI without the prefix goes to resolveError, which throws in debug builds and
		// otherwise only finishes.
		if (!uri.toString().startsWith(PREFIX)) {
			resolveError("uri error:" + uri);
			return;
		}
		// The path's leading slash is dropped to get the class name, which is resolved inside this
		// package.
		String clazz = uri.getPath().substring(1);
		ComponentName cn = new ComponentName(this, clazz);
		Intent intent = new Intent();
		intent.setComponent(cn);
		for (String key : uri.getQueryParameterNames()) {
			intent.putExtra(key, uri.getQueryParameter(key));
		}
		startActivity(intent);
		finish();
	}

	private void resolveError(String msg) {
		if (ALib.isDebug()) {
			throw new ShouldNotRunHereException("scheme error");
		}
		finish();
	}
}
