/*
 * App picker row built on KWithLabelChoose: its click area gets a ChooseLogoClickListener, and
 * setLogo shows the picked app's label with its icon while storing the AppInfoItem itself as the
 * value.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.logo.AppInfoItem;

import com.peldefen.keybox.R;



import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.rx.RxActivityResult;

import app.ui.actions.ChooseLogoClickListener;
import app.ui.actions.LabeledValue;
import me.xqs.alib.utils.PixUtil;
import me.jzn.alib.drawable.DrawableType;

/**
 * 选择要进行动作的软件
 */
public class KWithLabelChooseLogo extends KWithLabelChoose<AppInfoItem> {
    public RxActivityResult activityResult;

    public KWithLabelChooseLogo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KWithLabelChooseLogo(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs after the superclass has inflated its layout, so result and the click area already
     * exist.
     */
    public final void initViews() {
        int scrPad = PixUtil.dp2px(5.0F);
        result.setCompoundDrawablePadding(scrPad);

        View clickArea = findViewById(R.id.k_id_click_layout);
        clickArea.setOnClickListener(new ChooseLogoClickListener(this));
    }

    public void setLogo(AppInfoItem appInfoItem) {
        // null clears both the text/value pair and any icon.
        if(appInfoItem == null) {
            setData(null);
            result.setCompoundDrawables(null, null, null, null);
            return;
        }
        setData(new LabeledValue(appInfoItem.label, appInfoItem));
        int iconSize = PixUtil.dp2px(20.0F);
        DrawableType icon = appInfoItem.icon;
        if(icon != null) {
            Drawable drawable = icon.getDrawable();
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to a
            // 20dp square first; otherwise the drawable's current bounds would decide its size.
            drawable.setBounds(0, 0, iconSize, iconSize);
            result.setCompoundDrawables(drawable, null, null, null);
        } else
            result.setCompoundDrawables(null, null, null, null);
    }
}
