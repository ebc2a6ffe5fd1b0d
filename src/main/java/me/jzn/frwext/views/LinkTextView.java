/*
 * A TextView shown as an underlined link. A click opens its Href target and then switches the text
 * to the visited color. The target comes from a styled URL attribute or a setHref overload, and
 * each of these creates the Href on first use. A failure while opening goes to an optional
 * Consumer, and anything that Consumer throws is passed to ErrorReporter.
 */
package me.jzn.frwext.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

import io.reactivex.functions.Consumer;

import ui.Href;

import links.LinkTarget;

import app.log.ErrorReporter;

import app.attr.StyleableAttrs;

/**
 * info: 链接文字
 */

public class LinkTextView extends AppCompatTextView implements View.OnClickListener {
    public Href linkHelper;
    public Consumer failCallback;

    public LinkTextView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public LinkTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LinkTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        setTextColor(resources.getColor(R.color.a_link));

        getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The view listens to its own clicks, so a later setOnClickListener call replaces the link
        // behavior.
        setOnClickListener(this);

        if (attrs != null) {
            TypedArray sets = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsC);
            String url = sets.getString(0);
            sets.recycle();
            if (url != null) {
                linkHelper = new Href();
                linkHelper.setLink(url);
            }
        }
    }

    public void setHref(@RawRes int rawResouce) {
        if (linkHelper == null) {
            linkHelper = new Href();
        }
        // A raw resource is stored as a LinkTarget with type "raw" and the resource id, assigned
        // straight to the Href's target field.
        LinkTarget target = new LinkTarget();
        target.type = "raw";
        target.resId = rawResouce;
        linkHelper.target = target;
    }

    public void setHref(Uri uri) {
        if (linkHelper == null) {
            linkHelper = new Href();
        }
        linkHelper.setUri(uri);
    }

    public void setHref(Class<? extends Activity> cls) {
        if (linkHelper == null) {
            linkHelper = new Href();
        }
        linkHelper.setActivity(cls);
    }

    @Override
    public final void onClick(View v) {
        // With no Href set, a click does nothing; the visited color is applied only after open
        // returns without throwing.
        if (linkHelper != null) {
            try {
                linkHelper.open(v);
                //设置Visited的颜色
                LinkTextView view = (LinkTextView) v;
                Resources resources = RawResourceUtils.resources;
                view.setTextColor(ContextCompat.getColor(AppUtils.appContext, R.color.a_visited));
            } catch (Throwable throwable) {
                if (failCallback != null) {
                    try {
                        failCallback.accept(throwable);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
    }

    public void setFailCallback(Consumer onErrorListener) {
        this.failCallback = onErrorListener;
    }
}
