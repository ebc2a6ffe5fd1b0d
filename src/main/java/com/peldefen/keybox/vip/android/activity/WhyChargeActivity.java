/*
 * Shows an HTML explanation read from the raw resource why_charge, rendered as Spanned text into
 * the inherited TextView. The activity is its own Html.ImageGetter, so each img source in that
 * HTML goes through getDrawable. Link targets map by file name to one of six bundled drawables,
 * and other URIs are decoded from a stream. getScaledSize then sets each result's bounds so its
 * longer side is 1000 pixels.
 */
package com.peldefen.keybox.vip.android.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import app.util.AppUtils;
import util.CommonUtils;

import app.util2.RawResourceUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;

import java.io.IOException;
import java.io.InputStream;

import me.jzn.frwext.base.activities.BaseHtmlActivity;
import me.jzn.frwext.databinding.PrivateActHtmlBinding;

import app.log.ErrorReporter;

import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.FileUtil;

import app.keybox.util.FileUtils;

import links.LinkAction;
import links.LinkTarget;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WhyChargeActivity extends BaseHtmlActivity implements Html.ImageGetter {

    /**
     * Scales the intrinsic size so the longer side becomes 1000, keeping the ratio and truncating
     * to int, whether that enlarges or shrinks the image. For example, 500x2000 gives 250x1000 and
     * 100x50 gives 1000x500. Equal sides, such as a 400x400 image, are returned unchanged.
     */
    public static int[] getScaledSize(Drawable d) {
        //适应大小
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        int scaleW = 1000;
        float radio = 1.0f;
        if (w < h && h > 0) {
            radio = scaleW * 1.0f / h;
            w = (int) (w * radio);
            h = (int) (h * radio);
        } else if (w > h && w > 0) {
            radio = scaleW * 1.0f / w;
            w = (int) (w * radio);
            h = (int) (h * radio);
        }
        return new int[]{w, h};
    }

    @Nullable
    @Override
    public final Drawable getDrawable(String source) {
        // A null trimmed source skips all handling and falls through to the final null return.
        String id = StrUtil.trim(source);
        if (id != null) {
            if (id.startsWith("http")) {
                // http sources are rejected only in debug mode; in other builds they continue to
                // the URI handling below.
                if (CommonUtils.debugMode) {
                    ThrowHelper.throwUnreachable("暂时只支持本地的");
                    return null;
                }
            }
            Uri uri = Uri.parse(id);
            LinkAction link2 = app.keybox.util.AppUtils.resolveUri(uri);
            // Link targets are matched by the prefix FileUtil derives from the path's file name. A
            // name outside the six known ones goes to throwIllegalArgument, and null is returned
            // after that call.
            if (link2 instanceof LinkTarget) {
                LinkTarget link = (LinkTarget) link2;
                String path = link.path;
                String assName = FileUtil.getPrefix(FileUtil.getFilename(path));
                int realId;
                if ("bad_cmt_hw_ad".equals(assName)) {
                    realId = R.drawable.bad_cmt_hw_ad;
                } else if (assName.equals("bad_cmt_oppo")) {
                    realId = R.drawable.bad_cmt_oppo;
                } else if (assName.equals("bad_cmt_oppo_ad")) {
                    realId = R.drawable.bad_cmt_oppo_ad;
                } else if (assName.equals("bad_cmt_vivo_ad")) {
                    realId = R.drawable.bad_cmt_vivo_ad;
                } else if (assName.equals("bad_cmt_vivo_exin")) {
                    realId = R.drawable.bad_cmt_vivo_exin;
                } else if (assName.equals("bad_cmt_xm")) {
                    realId = R.drawable.bad_cmt_xm;
                } else {
                    ThrowHelper.throwIllegalArgument("未知的图片:" + path);
                    return null;
                }
                // The chosen drawable id is written back onto the resolved LinkTarget before the
                // drawable is loaded through the application context.
                link.resId = realId;
                Resources resources = RawResourceUtils.resources;
                Drawable d = ContextCompat.getDrawable(AppUtils.appContext, realId);
                int[] size = getScaledSize(d);
                d.setBounds(0, 0, size[0], size[1]);
                return d;
            }
            // Any source that does not resolve to a LinkTarget is read through FileUtils and
            // decoded. try-with-resources closes the stream whether decoding succeeds or fails.
            try (InputStream is = FileUtils.openInputStream(uri)) {
                Drawable d = Drawable.createFromStream(is, null);
                int[] size = getScaledSize(d);
                d.setBounds(0, 0, size[0], size[1]);
                return d;
            } catch (IOException e) {
                // A read failure is reported only in debug mode. In every build the method then
                // returns null for that image.
                if (CommonUtils.debugMode) {
                    ErrorReporter.report(e);
                }
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("为什么要收费");

        // The raw HTML is read fully into bytes and decoded as UTF-8 before any parsing.
        InputStream is = RawResourceUtils.resources.openRawResource(R.raw.why_charge);
        byte[] ba = com.bumptech.glide.AppHelpers.readAllBytes(is);
        String helpText = StrUtil.newUtf8(ba);

        // Removes the first title element so its text does not show in the body. Because . does
        // not match line breaks, the element is only removed when it sits on a single line.
        helpText = helpText.replaceFirst("<title>.*</title>", "");

        Spanned sp;
        // Passing this as the image getter routes every img tag through getDrawable. The null tag
        // handler leaves unknown tags to the default handling.
        sp = HtmlCompat.fromHtml(helpText, HtmlCompat.FROM_HTML_MODE_LEGACY, this, null);

        // mBind is cast to PrivateActHtmlBinding to reach the contentText view supplied by the
        // base HTML activity.
        TextView contentText = ((PrivateActHtmlBinding) mBind).contentText;
        com.bumptech.glide.AppGlobals.enableScrolling(contentText);
        contentText.setText(sp);
    }
}
