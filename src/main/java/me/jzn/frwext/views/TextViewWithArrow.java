/*
 * A text row that can show a tinted left icon, an optional right arrow and open an Href when
 * tapped. The constructors all run init, which reads styled attributes into href, tint and the
 * arrow flag, then rebuilds the compound drawables. A tap goes through onClick to href.open, and
 * any failure is handed to failCallback. The setHref overloads and setFailCallback let code set
 * the target and error handler after inflation.
 */
package me.jzn.frwext.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.RawRes;
import androidx.core.graphics.drawable.DrawableCompat;

import com.peldefen.keybox.R;

import app.attr.StyleableAttrs;
import io.reactivex.functions.Consumer;
import app.log.ErrorReporter;
import me.jzn.framework.view.DrawableTextView;
import links.LinkTarget;
import ui.Href;
import app.db.convert.AppUtils;

public class TextViewWithArrow extends DrawableTextView implements View.OnClickListener {
    public Href href;
    public Consumer failCallback;

    public TextViewWithArrow(Context context) {
        super(context);
        init(context, null);
    }

    public TextViewWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextViewWithArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Without attrs only the gravity and click listener are set, so the icons keep whatever bounds
     * the super constructor gave them.
     */
    public final void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);
        if (attrs == null) return;

        String hrefText;
        ColorStateList tint;
        boolean useIconTint;
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.attrsF);
        // Index 2 is the arrow flag, 0 the left-icon tint and 1 the link text, in the order of
        // StyleableAttrs.attrsF.
        useIconTint = ta.getBoolean(2, false);
        tint = ta.getColorStateList(0);
        hrefText = ta.getString(1);
        ta.recycle();

        if (hrefText != null) {
            href = new Href();
            href.setLink(hrefText);
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable lDrawable = drawables[0];
        if (lDrawable != null) {
            // The wrapped drawable is mutated so the tint applies only to this view's icon and not
            // to other users of the same drawable state.
            lDrawable = DrawableCompat.wrap(lDrawable).mutate();
            if (tint != null) DrawableCompat.setTintList(lDrawable, tint);
            // The left icon is forced to a 20dp square whatever its intrinsic size.
            int size = AppUtils.systemDpToPx(20.0F);
            lDrawable.setBounds(0, 0, size, size);
        }

        // the right arrow is shown only when requested
        Drawable rDrawable = null;
        if (useIconTint) {
            // This call loads the arrow with intrinsic bounds but also clears the other three
            // slots; the originals kept in drawables are restored just below.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            rDrawable = getCompoundDrawables()[2];
        }

        // When the flag is false rDrawable stays null, so any right drawable set in XML is dropped
        // here; top and bottom are kept from the originals.
        setCompoundDrawables(lDrawable, drawables[1], rDrawable, drawables[3]);
        setCompoundDrawablePadding(AppUtils.systemDpToPx(5.0F));
    }

    @Override
    public final void onClick(View v) {
        // With no href a tap does nothing.
        if (href != null) {
            try {
                href.open(v);
            } catch (Throwable e) {
                if (failCallback != null) try {
                    failCallback.accept(e);
                } catch (Exception e1) {
                    ErrorReporter.report(e1);
                }
            }
        }
    }

    public void setFailCallback(Consumer failCallback) {
        this.failCallback = failCallback;
    }

    public void setHref(Class<? extends Activity> cls) {
        // Href is created lazily, so each overload reuses an existing one and only changes its
        // target.
        if (href == null) href = new Href();
        href.setActivity(cls);
    }

    public void setHref(@RawRes int resid) {
        if (href == null) href = new Href();
        // A raw-resource target is built by hand with type "raw" and the resource id, replacing
        // any earlier target.
        LinkTarget target = new LinkTarget();
        target.type = "raw";
        target.resId = resid;
        href.target = target;
    }

    public void setHref(Uri uri) {
        if (href == null) href = new Href();
        href.setUri(uri);
    }
}
