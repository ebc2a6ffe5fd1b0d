/*
 * A labelled view of a stored pattern lock. It parses a "_9_"-prefixed digit string into a list of
 * cell indices and keeps that real list as the indicator's tag. It draws either the real list or
 * the fixed defaultPattern decoy. The eye checkbox picks which: checked shows the real list in
 * view colours, unchecked shows the decoy in mask colours. The cancel button clears the tag and
 * the drawing, and getData rebuilds the string from the tag, so the tag is the single piece of
 * state all paths share.
 */
package com.peldefen.keybox.form;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import util.CommonUtils;

import app.util2.RawResourceUtils;

import app.ui.actions.StyleableAttrs;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.peldefen.keybox.R;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.form.databinding.FormPtnViewPtnpwdBinding;

import app.data.DataSink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;

import com.github.ihsg.patternlocker.INormalCellView;
import com.github.ihsg.patternlocker.DefaultIndicatorNormalCellView;
import com.github.ihsg.patternlocker.DefaultStyleDecorator;

import app.keybox.util.LoginHelper;
import me.jzn.core.utils.CommUtil;


public class KWithLabelPtnPassword extends BaseWithLabel implements DataSink, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Its tag holds the real cell list, or null, which setData, getData, the checkbox handler and
     * cancel all read or write.
     */
    public PatternIndicatorView indicator;
    public CheckBox checkBox;
    public LinearLayout container;
    public ImageView cancelView;

    public KWithLabelPtnPassword(Context context) {
        super(context);
        initViews(context);
    }

    public KWithLabelPtnPassword(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
        // Index 4 of layoutAttrs is read as editability, defaulting to true.
        boolean editEnabled = ta.getBoolean(4, true);

        ta.recycle();

        // A read-only view hides the cancel button and the container's last child. An editable one
        // checks the eye box, so its pattern is drawn unmasked.
        if (!editEnabled) {
            this.cancelView.setVisibility(GONE);
            View keyView = container.getChildAt(container.getChildCount()-1);
            keyView.setVisibility(GONE);
        } else {
            checkBox.setChecked(true);
        }
    }

    /**
     * Runs in both constructors before any attribute handling, so the fields exist when the XML
     * constructor touches cancelView, container and checkBox.
     */
    public final void initViews(Context context) {
        final FormPtnViewPtnpwdBinding binding = FormPtnViewPtnpwdBinding.inflate(LayoutInflater.from(context), this, true);
        indicator = binding.ptnIndicator;
        cancelView = binding.cancel;
        checkBox = binding.cbEye;
        container = binding.layout;

        checkBox.setOnCheckedChangeListener(this);
        cancelView.setOnClickListener(this);
    }

    /** 设置点周围的颜色 */
    public final void setMaskColors() {
        INormalCellView drawer = indicator.getNormalCellView();
        // Colors change only when the cell drawer is a DefaultIndicatorNormalCellView; otherwise nothing happens.
        if (drawer instanceof DefaultIndicatorNormalCellView) {
            DefaultIndicatorNormalCellView fillDecorator = (DefaultIndicatorNormalCellView) drawer;
            DefaultStyleDecorator s = fillDecorator.style;
            Resources res = RawResourceUtils.resources;
            // Both colours are resolved from the application context and written into the shared
            // decorator style.
            s.normalColor = ContextCompat.getColor(AppUtils.appContext, R.color.ptn_color_mask);
            s.hitColor = ContextCompat.getColor(AppUtils.appContext, R.color.ptn_color_mask_hit);
        }
    }


    /** 设置点周围的颜色 */
    public final void setViewColors() {
        // The same as setMaskColors but with the view colours; it likewise does nothing for other
        // cell drawers.
        INormalCellView drawer = indicator.getNormalCellView();
        if (drawer instanceof DefaultIndicatorNormalCellView) {
            DefaultIndicatorNormalCellView fillDecorator = (DefaultIndicatorNormalCellView) drawer;
            DefaultStyleDecorator s = fillDecorator.style;
            Resources res = RawResourceUtils.resources;
            s.normalColor = ContextCompat.getColor(AppUtils.appContext, R.color.ptn_color_view);
            s.hitColor = ContextCompat.getColor(AppUtils.appContext, R.color.ptn_color_view_hit);
        }
    }

    @Override
    public void setData(Object obj) {
        // A non-String argument throws ClassCastException here.
        setData((String) obj);
    }

    /** @param pass 格式:_9_$datas */
    public void setData(@Nullable String pass) {
        // Stays null for empty input, which later makes getData return null and the checkbox draw
        // an empty pattern.
        List data = null;
        if (!CommUtil.isEmpty(pass)) {
            Logger logger = LoginHelper.LOG;
            // Drops the first three characters without checking them. For example, "_9_0148"
            // leaves "0148", which becomes [0, 1, 4, 8].
            String datas = pass.substring(3);
            data = new ArrayList<>(datas.length());
            for(char ch : datas.toCharArray()) {
                // Each character is parsed as a decimal number, so a non-digit throws
                // NumberFormatException.
                Integer cur = Integer.valueOf(Character.toString(ch));
                data.add(cur);
            }
        }
        // The tag is stored before drawing so that later checkbox toggles can redraw the real
        // pattern. When CommUtil.isEmpty(pass) is true, the tag is null.
        indicator.setTag(data);
        // The decoy is drawn only when there is data and the eye is unchecked. Otherwise the real
        // list, or null, is drawn in view colours.
        if (data != null && !checkBox.isChecked()) {
            indicator.setPattern(defaultPattern, false);
            setMaskColors();
        } else {
            indicator.setPattern(data, false);
            setViewColors();
        }
    }

    public String getData() {
        // The tag is set by setData and cleared by cancel.
        List hitCells = (List) indicator.getTag();
        Logger logger = LoginHelper.LOG;
        if (hitCells != null && hitCells.size() > 0) {
            // Prefixes "_9_" to CommonUtils.concatAll of the cells, the same format setData
            // parses. A null or empty list returns null.
            return "_9_".concat(CommonUtils.concatAll(hitCells));
        }
        return null;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is attached to the k_id_click_layout child through
        // CommonUtils.setClickListenerWithLabel, not to this view directly.
        final View clickLayout = findViewById(R.id.k_id_click_layout);
        CommonUtils.setClickListenerWithLabel(this, clickLayout, l);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Colours switch first, whether or not a pattern is stored.
        if (isChecked) {
            setViewColors();
        } else {
            setMaskColors();
        }
        // With no stored pattern, an empty list is drawn in either checkbox state.
        if (indicator.getTag() == null) {
            List data = Collections.EMPTY_LIST;
            indicator.setPattern(data, false);
            return;
        }
        if (isChecked) {
            indicator.setPattern((List)indicator.getTag(), false);
        } else {
            indicator.setPattern(defaultPattern, false);
        }
    }

    /**
     * A fixed 15-cell decoy drawn in place of the stored pattern while the eye is unchecked; it
     * does not depend on the stored pattern.
     */
    public static final List defaultPattern = Arrays.asList(1, 2, 5, 4, 3,
            0, 1, 4, 7, 6, 3, 4, 5, 8, 7);

    @Override
    public final void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.k_id_cancel) {
            // Clearing the tag also makes getData return null and keeps checkbox toggles drawing
            // an empty pattern until setData runs again.
            indicator.setTag(null);
            List data = Collections.EMPTY_LIST;
            indicator.setPattern(data, false);
        }
    }
}
