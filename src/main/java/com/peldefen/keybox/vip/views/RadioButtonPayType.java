/*
 * Radio button that presents a payment type as a caption with a coloured hint and a large icon
 * above it, replacing the default radio circle with a checked-state background. The pay type comes
 * from a string attribute in the XML, and the layout preview uses the WX type. setPayType can also
 * be called directly to change the text and icon.
 */
package com.peldefen.keybox.vip.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.text.HtmlCompat;

import app.util.AppUtils;
import me.jzn.core.utils.EnumUtil;

import me.xqs.alib.utils.PixUtil;

import com.peldefen.keybox.lib.ac.PayType;

import app.vip.ThemeAttrs;

import com.peldefen.keybox.R;

public class RadioButtonPayType extends AppCompatRadioButton {
    public RadioButtonPayType(Context context) {
        super(context);
        initAttributes(context, null/*attrs*/);
    }

    public RadioButtonPayType(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RadioButtonPayType(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        //初始化
        AppUtils.initIfEditMode(this);

        setButtonDrawable(android.R.color.transparent);//必须取消默认圆点

        setGravity(Gravity.CENTER_HORIZONTAL);

        setBackgroundResource(R.drawable.vip_selector_checked);
        // Half of DisplayUtils.systemDpToPx(16), applied to all four sides.
        int padding = PixUtil.dp2px(16) / 2;
        setPadding(padding, padding, padding, padding);
        setTextSize(16);

        if (isInEditMode()) {
            // The preview value is set before the XML attribute is read, so a valid attribute
            // overrides it.
            setPayType(PayType.WX);
        }

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.themeIds);
            String ptype = a.getString(0);
            a.recycle();
            // A missing or unmatched attribute string yields null, and the button is then left
            // without a pay type.
            PayType type = (PayType) EnumUtil.valueOrNull(ptype, PayType.class);
            if (type != null) {
                setPayType(type);
            }
        }

    }

    public void setPayType(PayType ptype) {
        Drawable d = null;
        if (ptype == PayType.WX) {
            setText(HtmlCompat.fromHtml("微信<small><font color='#FF4500'>(较麻烦)</font></small>", 0));
            d = getContext().getDrawable(R.drawable.pay_wx);
        } else if (ptype == PayType.ALI) {
            setText(HtmlCompat.fromHtml("支付宝<small><font color='#4caf50'>(推荐)</font></small>", 0));
            d = getContext().getDrawable(R.drawable.pay_ali);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the icon is first sized to a
        // 60 dp square and then placed above the text.
        int edge = PixUtil.dp2px(60);
        d.setBounds(0, 0, edge, edge);
        setCompoundDrawables(null, d, null, null);
    }

}
