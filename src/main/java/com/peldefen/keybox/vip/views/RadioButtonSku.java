/*
 * Radio button whose label shows a SKU's name, its price in yuan and a small grey description,
 * built as HTML. The SKU is read by name from a string attribute in the XML, or it can be set
 * directly with setSku.
 */
package com.peldefen.keybox.vip.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.text.HtmlCompat;

import app.util.AppUtils;

import model.Sku;

import common.DateFormats;

import app.vip.ThemeAttrs;

import java.math.BigDecimal;

public class RadioButtonSku extends AppCompatRadioButton {
    public RadioButtonSku(Context context) {
        super(context);
        initAttributes(context, null/*attrs*/);
    }

    public RadioButtonSku(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RadioButtonSku(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        //初始化
        AppUtils.initIfEditMode(this);
        isInEditMode();
        if (attrs != null) {
            // Reads the string at index 0 of the ThemeAttrs.tintIds array and recycles the
            // TypedArray before the value is used; when the attribute is absent, no SKU is set.
            TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.tintIds);
            String code = a.getString(0);
            a.recycle();
            if (code != null) {
                setSku(Sku.valueOf(code));
            }
        }
    }

    public void setSku(Sku sku) {
        // The price is an exact BigDecimal quotient of the cents value by MONEY_DIVISOR, printed
        // without exponent notation. Example: with a divisor of 100, 1990 gives "19.9" and 2000
        // gives "20".
        String priceStr = new BigDecimal(sku.priceCents).divide(DateFormats.MONEY_DIVISOR).toPlainString();
        // Non-breaking spaces join the label, the coloured price and the doubly shrunk grey
        // description into one line of HTML.
        String text = sku.label + "&nbsp;<font color='#BD8B38'>¥" + priceStr + "</font>&nbsp;<font color='#888888'><small><small>(" + sku.description + ")</small></small></font>";
        setText(HtmlCompat.fromHtml(text, 0));
    }
}
